/*
 * A click fires a fling on the slider's gallery with the negated openCloseVelocity as X speed,
 * opposite to the next button.
 */
package nl.obvorix.framework.widget;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

	final TopBarSlider slider;
	
	PreviousClickListener(TopBarSlider slider){
		this.slider = slider;
	}
	
	@Override
	public void onClick(View v) {
		this.slider.gallery.onFling(null, null, -slider.openCloseVelocity, 0);
	}

}
