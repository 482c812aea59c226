package nl.dalredor.cofact;

import android.view.View;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the 'Adjust' button in DosageCalcActivity.
 * This simply finishes the currently running activity.
 * 
 */
class CloseListener implements View.OnClickListener {
	
	final DosageCalcActivity activity;
	
	CloseListener(DosageCalcActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends only the result screen; the input screen below is kept.
		activity.finish();
	}

}
