/*
 * Holds the dosage inputs: a weight slider, an INR slider and two goal buttons, with 2.1 selected
 * at start. Listener classes read the package-private fields, so the goal buttons switch the INR
 * slider steps and CalculateListener packs all values into an intent for DosageCalcActivity.
 */
package nl.dalredor.cofact;

import android.os.Bundle;
import android.widget.Button;

import nl.dalredor.cofact.ui.components.InputSlider;
import nl.dalredor.cofact.ui.components.InputSliderINR;
import nl.dalredor.cofact.ui.components.TopBarOneButton;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity containing the main dosage input components of the application.
 */
public class DosageActivity extends FragmentActivity {

	@BindView(id = R.activity_general.top_bar)
	private TopBarOneButton topBar;
	
	@BindView(id = R.activity_dosage.calculate)
	private Button calculateButton;

	/**
	 * Left package-private so CalculateListener and the option listeners can read or change these
	 * components directly.
	 */
	@BindView(id = R.activity_dosage.input_weight)
	InputSlider weightSlider;
	
	@BindView(id = R.activity_dosage.input_inr)
	InputSliderINR inrSlider;

	@BindView(id = R.activity_dosage.option15)
	Button option15Button;

	@BindView(id = R.activity_dosage.option21)
	Button option21Button;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dosage);
		Binder.bind(this);

		option21Button.setOnClickListener(new SelectOption21Listener(this));
		option15Button.setOnClickListener(new SelectOption15Listener(this));

		// pressed/selected by default
		option21Button.setPressed(true);
		option21Button.setSelected(true);
		inrSlider.useSteps();

		// With neither option selected no inrGoal extra would be sent, so the default selection
		// above matters.
		calculateButton.setOnClickListener(new CalculateListener(this));
		
		topBar.setButtonClickListener(new OpenInfoListener(this));
	}

}
