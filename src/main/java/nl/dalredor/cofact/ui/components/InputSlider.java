package nl.dalredor.cofact.ui.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import nl.dalredor.cofact.R;
import nl.obvorix.framework.app.fragments.BaseFragment;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Creates a slider for user input.
 * The slider has a rounding feature, and adjusts its text value when the bar is touched.
 * The initial position is restored from the saved "lastKnownProcess" value, or the middle of the range.
 *
 */
public class InputSlider extends BaseFragment 
{	
	@BindView(resId=R.input_slider.slider) protected CustomSeekBar seekBar;
	@BindView(resId=R.input_slider.slider_text) protected TextView valueText;
	@BindView(resId=R.input_slider.slider_text_frame) protected FrameLayout valueTextFrame;

	//These double values are the current quantity values. All quantity-related values should be
	//anchored to these values, thereby easing adjustments
	double minValue = 50.0;
	double maxValue = 100.0;
	//Do not edit this value
	double range = maxValue - minValue;
	private double lastValue;
	
	//These steps provide a rounding feature. When the bar is touched, the actual value remains close
	//to the steps provided
	private double steps[] = {50,60,70,80,90,100};
	
	boolean initialized = false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.input_slider, container, false);
		Binder.bind(this, view);
			
		seekBar.setMax((int)range);
		valueTextFrame.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this,savedInstanceState));
		seekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
		return view;
	}	
	
    /**
     * Finds the step nearest to the specified slider value (offset by minValue)
     * and returns that step
     * 
     * @param previewValue The value the surrounding steps are searched for
     * @return The nearest step to the previewValue
     */
    public double snapToStep(double previewValue)
    {
    	double currentPreviewValue = previewValue+minValue;
    	double currentStep = steps[0];
    	double currentDelta = Math.abs(currentPreviewValue-currentStep);
    	for(int i = 1; i < steps.length;i++)
    	{
    		double tempDelta = Math.abs(currentPreviewValue-steps[i]);
    		if(tempDelta < currentDelta)
    		{
    			currentStep = steps[i];
    			currentDelta = tempDelta;
    		}
    	}
    	return currentStep;
    }
   
    /**
	 * Updates the text value of the slider to the value supplied.
	 * Relocates the text component accordingly.
	 * Adjusts, the previewValue given, to the nearest step value.
	 * 
	 * @param previewValue The previewValue to adjust the text and slider to
	 * @param fromUser Whether the update is requested by the user
	 */
    void updatePosition(double previewValue, boolean fromUser)
	{
		lastValue = previewValue;
		valueText.setText(""+(int)(snapToStep(previewValue)));

		//while dragging the text follows the thumb; otherwise it snaps to the nearest step
		if(fromUser) 
		{
			valueTextFrame.setPadding(computeThumbX(range, previewValue), 0, 0, 0);
		}
		else
		{
			valueTextFrame.setPadding(computeThumbX(range, snapToStep(previewValue)-minValue), 0, 0, 0);
			seekBar.setProgress((int) (snapToStep(previewValue)-minValue));
		}
		
	}
	
	/**
	 * Returns the current value
	 * 
	 * @return the current value
	 */
	public int getCurrentValue()
	{
		return (int) snapToStep(lastValue);
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putDouble("lastKnownProcess", lastValue);
	}
	
	/**
	 * Calculates the new x position of the text component, 
	 * based on the previewValue given
	 * 
	 * @param range Range of your slider (Max value - Min Value)
	 * @param previewValue The progress/previewValue the thumb is at
	 * @return The new x position for the text
	 */
    private int computeThumbX(double range, double previewValue)
    {
    	//Total width of text component
    	double textWidth = valueText.getWidth();
    	//Total width of the frame
    	double frameWidth = valueTextFrame.getWidth();
    	//Compensation for the right and left padding applied to the seekbar
    	frameWidth = frameWidth-seekBar.getPaddingRight()-seekBar.getPaddingLeft();
    	//Compensation for the the padding the thumb needs from background
    	double thumbOffset = seekBar.getThumbOffset();
    	frameWidth = frameWidth-thumbOffset;
    	//Ratio of your previewValue to the total range
    	double ratio = previewValue/range;    	
    	//Total white space for the text position to take
    	double whiteSpace = thumbOffset-thumbOffset*ratio+seekBar.getPaddingLeft();
    	
    	return (int) (whiteSpace+ratio*frameWidth-textWidth/2);
    }
	

}
