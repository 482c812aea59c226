package nl.dalredor.cofact;

import android.view.View;

import nl.obvorix.framework.app.TransitionManager;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the top bar button in .DosageActivity.
 * 
 */
class OpenInfoListener implements View.OnClickListener {
	
	final DosageActivity activity;
	
	OpenInfoListener(DosageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {		
		// Opens the dosage explanation on top of the dosage screen.
		TransitionManager.getInstance().launch(activity, DosageInfoActivity.class);
	}

}
