package nl.dalredor.cofact;

import android.content.SharedPreferences;
import android.view.View;

import nl.obvorix.framework.app.TransitionManager;

/**
 * Click callback/listener class used as a delegate for onClick events
 * incoming from the accept button in DisclaimerActivity. This class sets the
 * boolean flag in Preferences for local storage so the user doesn't have to
 * accept the disclaimer again when restarting the application.
 * 
 */
class AcceptDisclaimerListener implements View.OnClickListener {

	final DisclaimerActivity activity;

	AcceptDisclaimerListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor preferencesEditor = Application.getPreferencesEditor();
		preferencesEditor.putBoolean(DisclaimerActivity.acceptedKey, true);
		// commit writes synchronously, so the flag is stored before the next screen reads it.
		preferencesEditor.commit();

		// After acceptance the dosage screen opens directly.
		TransitionManager.getInstance().launch(activity, DosageActivity.class);
	}

}
