package nl.dalredor.cofact;

import android.content.Intent;
import android.view.View;

import nl.obvorix.framework.app.TransitionManager;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the Calculate button in .DosageActivity.
 * This puts the values from the required UI components into an intent
 * and then runs DosageCalcActivity, where the lookup in DosageTable happens.
 * 
 */
class CalculateListener implements View.OnClickListener {
	
	final DosageActivity activity;
	
	CalculateListener(DosageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// If neither button is selected, no inrGoal is put in, and DosageCalcActivity rejects the
		// input.
		if (activity.option21Button.isSelected()) {
			intent.putExtra("inrGoal", 2.1d);
		}
		if (activity.option15Button.isSelected()) {
			intent.putExtra("inrGoal", 1.5d);
		}
		intent.putExtra("weight", activity.weightSlider.getCurrentValue());
		// The slider gives tenths as an integer, e.g. 25 becomes 2.5. The result must equal a
		// DosageTable INR key exactly, or the lookup fails.
		intent.putExtra("inr", activity.inrSlider.getCurrentValue() / 10.0d);
		
		TransitionManager.getInstance().launchWithIntent(activity, DosageCalcActivity.class, intent);
	}

}
