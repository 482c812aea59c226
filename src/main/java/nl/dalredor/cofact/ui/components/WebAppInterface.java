package nl.dalredor.cofact.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import nl.dalredor.cofact.Application;

public class WebAppInterface 
{
	//Preference key for the logged-in state
	public static final String LOGGED_IN_KEY = String.valueOf(WebAppInterface.class) + "loggedIn";
	
	Context context;
	
	/**
	 * Instantiate the interface and set the context
	 */
	WebAppInterface(Context c)
	{
		context = c;
	}
	
	/**
	 * Gives a small message with the site's error.
	 */
	@JavascriptInterface
	public void showError(String errorMessage) {
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Gives the OK that you are logged in
	 */
	@JavascriptInterface
	public void loggedIn()
	{
		final SharedPreferences.Editor editor = Application.getPreferencesEditor();
		editor.putBoolean(LOGGED_IN_KEY, true);
		// Written synchronously so a following isLoggedIn call sees the new value.
		editor.commit();
	}
	
	/**
	 * Logs you out
	 */
	@JavascriptInterface
	public void logout()
	{
		final SharedPreferences.Editor editor = Application.getPreferencesEditor();
		editor.putBoolean(LOGGED_IN_KEY, false);
		editor.commit();
	}
	
	/**
	 * Gets whether the user is logged in
	 * @return whether logged in
	 */
	@JavascriptInterface
	public boolean isLoggedIn()
	{
		// Defaults to logged out when the flag was never written.
		return Application.getPreferences().getBoolean(LOGGED_IN_KEY, false);
	}
}
