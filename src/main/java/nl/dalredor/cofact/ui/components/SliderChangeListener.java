/*
 * Connects an InputSlider's seek bar to its fragment: during a drag the label follows the thumb
 * with the snapped value, and on release the bar moves to the nearest step.
 */
package nl.dalredor.cofact.ui.components;

import android.widget.SeekBar;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener 
{

		final InputSlider slider;
	
		SliderChangeListener(InputSlider slider) 
		{
			this.slider = slider;
		}

		//Changes the value (to the rounded one) after touch
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			slider.updatePosition(seekBar.getProgress(), false);
			slider.seekBar.setProgress((int) (slider.snapToStep(seekBar.getProgress())-slider.minValue));
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
		{
			// Progress set by updatePosition also fires this; only user changes pass.
			if(fromUser)
			{
				slider.updatePosition(progress,true);
			}
		}	
}
