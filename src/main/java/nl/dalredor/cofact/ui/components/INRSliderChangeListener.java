/*
 * Connects the INR slider's seek bar to its fragment: during a drag the label follows the thumb
 * and shows the snapped value, and when the touch ends the bar jumps to the nearest step.
 */
package nl.dalredor.cofact.ui.components;

import android.widget.SeekBar;

  class INRSliderChangeListener implements SeekBar.OnSeekBarChangeListener 
{

		final InputSliderINR sliderINR;
	
		INRSliderChangeListener(InputSliderINR slider) {
			this.sliderINR = slider;
		}

		//Changes the value (to the rounded one) after touch
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
				sliderINR.updatePosition(seekBar.getProgress(), false);
				sliderINR.seekBar.setProgress((int) (sliderINR.snapToStep(seekBar.getProgress())-sliderINR.minValue));
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress set by updatePosition itself also arrives here; the fromUser check keeps
			// those calls from re-entering it.
			if(fromUser)
				sliderINR.updatePosition(progress,true);
				
		}
		
		
	}
