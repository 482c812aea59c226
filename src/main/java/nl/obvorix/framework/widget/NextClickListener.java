/*
 * A click fires a fling on the slider's gallery, with openCloseVelocity as X speed and no start or
 * end events.
 */
package nl.obvorix.framework.widget;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final TopBarSlider slider;
	
	NextClickListener(TopBarSlider slider){
		this.slider = slider;
	}
	
	@Override
	public void onClick(View v) {
		this.slider.gallery.onFling(null, null, slider.openCloseVelocity, 0);		
	}
}
