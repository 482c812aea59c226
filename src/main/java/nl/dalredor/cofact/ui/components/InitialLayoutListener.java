/*
 * Sets an InputSlider's starting position once, on the first global layout, when its views have
 * widths: the saved "lastKnownProcess" value if a Bundle was given, else the midpoint of the
 * range.
 */
package nl.dalredor.cofact.ui.components;

import android.os.Bundle;
import android.view.ViewTreeObserver;

  class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final InputSlider slider;
	private final Bundle savedState;

	InitialLayoutListener(InputSlider slider, Bundle savedState) 
	{
		this.slider = slider;
		this.savedState = savedState;
	}

	@Override
	public void onGlobalLayout() 
	{
		if(!slider.initialized)
		{

			// Range 50 gives progress 25, which is value 75. Steps 70 and 80 tie there, and
			// snapToStep keeps the first, so the bar starts at 70.
			double initialValue = (int) (slider.range/2);
			if(savedState!=null)
				initialValue = savedState.getDouble("lastKnownProcess", (int) (slider.range/2));
			slider.updatePosition(initialValue, false); 
			slider.initialized = true;
		}

	}
}
