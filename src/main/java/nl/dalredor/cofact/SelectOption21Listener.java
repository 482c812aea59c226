package nl.dalredor.cofact;

import android.view.View;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the 'option21' button in .DosageActivity, also switching
 * the INR slider to its regular steps.
 * 
 */
class SelectOption21Listener implements View.OnClickListener {

	final DosageActivity activity;

	SelectOption21Listener(DosageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both setSelected and setPressed are set: CalculateListener reads isSelected to pick the
		// goal.
		activity.option21Button.setSelected(true);
		activity.option21Button.setPressed(true);
		
		activity.option15Button.setPressed(false);
		activity.option15Button.setSelected(false);

		// Restores the regular INR steps for goal 2.1.
		activity.inrSlider.useSteps();
	}

}
