/*
 * Gives an InputSliderINR its starting position on the first global layout, when its views have
 * widths for placing the label. It uses the saved "lastKnownProcess" value if a Bundle was given,
 * else the midpoint of the range.
 */
package nl.dalredor.cofact.ui.components;

import android.os.Bundle;
import android.view.ViewTreeObserver;

  class INRInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final InputSliderINR sliderINR;
	private final Bundle savedState;

	INRInitialLayoutListener(InputSliderINR slider, Bundle savedState) 
	{
		this.sliderINR = slider;
		this.savedState = savedState;

	}

	@Override
	public void onGlobalLayout() 
	{
		// The flag makes every later layout pass do nothing.
		if(!sliderINR.initialized)
			{

			// Range 53 gives 26.5, truncated to 26. Snapping gives (26+22)/10 = 4.8, which is a
			// step, so the bar starts at progress 26.
			double initialValue = (int) (sliderINR.range/2);
			if(savedState!=null)
				initialValue = savedState.getDouble("lastKnownProcess", (int) (sliderINR.range/2));
			sliderINR.updatePosition(initialValue, false); 
			sliderINR.initialized = true;
		}
		
	}
	
}
