package nl.dalredor.cofact;

import android.view.View;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the 'option15' button in .DosageActivity, also switching
 * the INR slider to its alternative steps.
 * 
 */
class SelectOption15Listener implements View.OnClickListener {

	final DosageActivity activity;

	SelectOption15Listener(DosageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unselects option 21 so only one goal is selected when Calculate reads them.
		activity.option21Button.setPressed(false);
		activity.option21Button.setSelected(false);
		
		activity.option15Button.setPressed(true);
		activity.option15Button.setSelected(true);

		// The alternative steps are used with goal 1.5.
		activity.inrSlider.useAltSteps();
	}

}
