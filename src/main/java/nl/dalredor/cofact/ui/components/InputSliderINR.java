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
 * Creates an INR slider for user input.
 * The slider has a rounding feature, and adjusts its text value when the bar is touched.
 * The initial position is restored from the saved "lastKnownProcess" value, or the middle of the range.
 *
 */
public class InputSliderINR extends BaseFragment 
{
	@BindView(resId=R.input_slider.slider) protected CustomSeekBar seekBar;
	@BindView(resId=R.input_slider.slider_text) protected TextView valueText;
	@BindView(resId=R.input_slider.slider_text_frame) protected FrameLayout valueTextFrame;

	//These double values are the current values. All value-related values should be
	//anchored to these values, thereby easing adjustments
	double minValue = 22.0;
	double maxValue = 75.0;
	//Do not edit this value
	double range = maxValue - minValue;
	private double lastValue;
	
	//These steps provide a rounding feature. When the bar is touched, the actual value remains close
	//to the steps provided
	private double steps[] = {2.2, 2.3, 2.5, 2.6, 2.8, 3.0, 3.3, 3.6, 4.2, 4.8, 5.9, 7.5};
	private double altSteps[] = {2.2, 2.3, 2.5, 2.6, 2.8, 3.0, 3.3, 3.6, 4.2, 4.8, 5.9, 7.5};
	private double currentSteps[] = altSteps;
	
	boolean initialized = false;

	/**
	 * Sets current values to alternate values (same)
	 */
	public void useAltSteps() {
		currentSteps = altSteps;
		double diff = minValue;
		minValue = 22.0;
		maxValue = 75.0;
		range = maxValue - minValue;
		seekBar.setMax((int) range);
		double progress = seekBar.getProgress();
		diff = (diff - minValue) + progress;
		updatePosition(diff, false);
	}
	
	/**
	 * Sets current values to normal values (same)
	 */
	public void useSteps() {
		currentSteps = steps;
		double diff = minValue;
		minValue = 22.0;
		maxValue = 75.0;
		range = maxValue - minValue;
		seekBar.setMax((int) range);
		double progress = seekBar.getProgress();
		diff = (diff - minValue) + progress;
		updatePosition(diff, false);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.input_slider, container, false);
		Binder.bind(this, view);
			
		seekBar.setMax((int)range);
		valueTextFrame.getViewTreeObserver().addOnGlobalLayoutListener(new INRInitialLayoutListener(this,savedInstanceState));
		seekBar.setOnSeekBarChangeListener(new INRSliderChangeListener(this));
		return view;
	}	
	
    /**
     * Finds the step nearest to the specified slider value (offset by minValue, divided by 10)
     * and returns that step multiplied by 10
     * 
     * @param value The value the surrounding steps are searched for
     * @return The nearest step to the value, multiplied by 10
     */
	
    public double snapToStep(double value)
    {
    	double currentValue = (value+minValue)/10;
    	double currentStep = currentSteps[0];
    	double currentDelta = Math.abs(currentValue-currentStep);
    	for(int i = 1; i < currentSteps.length;i++)
    	{
    		double tempDelta = Math.abs(currentValue-currentSteps[i]);
    		if(tempDelta < currentDelta)
    		{
    			currentStep = currentSteps[i];
    			currentDelta = tempDelta;
    		}
    	}
    	return currentStep*10;
    }
   
    /**
	 * Updates the text value of the slider to the value supplied.
	 * Relocates the text component accordingly.
	 * Adjusts, the value given, to the nearest step value.
	 * 
	 * @param value The value to adjust the text and slider to
	 * @param fromUser Whether the update is requested by the user
	 */
    void updatePosition(double value, boolean fromUser)
	{
		lastValue = value;
		valueText.setText(""+snapToStep(value)/10);
		//while dragging the text follows the thumb; otherwise it snaps to the nearest step
		if(fromUser)
			valueTextFrame.setPadding(computeThumbX(range, value), 0, 0, 0);	
		else
		{
			valueTextFrame.setPadding(computeThumbX(range, snapToStep(value)-minValue), 0, 0, 0);
			seekBar.setProgress((int) (snapToStep(value)-minValue));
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
	 * based on the value given
	 * 
	 * @param range Range of your slider (Max value - Min Value)
	 * @param value The value the thumb is at
	 * @return The new x position for the text
	 */
    private int computeThumbX(double range, double value)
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
    	//Ratio of your value to the total range
    	double ratio = value/range;    	
    	//Total white space for the text position to take
    	double whiteSpace = thumbOffset-thumbOffset*ratio+seekBar.getPaddingLeft();
    	
    	return (int) (whiteSpace+ratio*frameWidth-textWidth/2);
    }
	

}
