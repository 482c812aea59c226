package nl.dalredor.cofact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import nl.dalredor.cofact.ui.components.WebAppInterface;

/**
 * Splash screen class used as entry point to each instance of the Application
 * class.
 */
public class ApplicationLoader extends nl.obvorix.framework.app.ApplicationLoader {

	public ApplicationLoader() {
		// DosageActivity is the target launched once the disclaimer has been accepted.
		super(DosageActivity.class);
	}

	@Override
	protected Class[] getPreloadClasses() {
		// Nothing is preloaded while the splash is shown.
		return new Class[] {};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// minimum duration of the loader
		minDuration = 1250;
	}

	@Override
	public void onLoad() {
	}
	
	/**
	 * For debuggable builds, this resets the stored flags which keep track
	 * of user behavior, like accepting the disclaimer. Then launches the
	 * disclaimer if it has not been accepted yet, else the target class.
	 */
	@Override
	public void launchTarget() {
		// Debuggable builds always start as a fresh install, so the disclaimer shows on every
		// launch.
		if (Application.isDebuggable()) {
			SharedPreferences.Editor ed = Application.getPreferencesEditor();
			ed.putBoolean(DisclaimerActivity.acceptedKey, false);
			ed.putBoolean(WebAppInterface.LOGGED_IN_KEY, false);
			// commit writes synchronously, so the read below sees the reset values.
			ed.commit();
		}
		SharedPreferences prefs = Application.getPreferences();
		Boolean accepted = prefs.getBoolean(DisclaimerActivity.acceptedKey, false);
		
		Intent i;
		// A missing flag defaults to false and counts as not accepted.
		if (!accepted) {
			i = new Intent(this, DisclaimerActivity.class);
		} else {
			i = new Intent(this, getTargetClass());
		}
		startActivity(i);
	}

	@Override
	public int getContentLayout() {
		return R.layout.application_loader;
	}

}
