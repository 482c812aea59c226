/*
 * Forwards this activity's lifecycle events to an ActivityDelegateImpl that the constructor builds
 * around the activity, so subclasses get that behaviour by extending it.
 */
package nl.obvorix.framework.app.fragments;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import nl.obvorix.framework.app.lifecycle.ActivityDelegateImpl;
import nl.obvorix.framework.app.lifecycle.ActivityLifecycle;

/**
 *  Basisklasse voor activiteiten die Fragmenten gebruiken.
 */
public class FragmentActivity extends android.support.v4.app.FragmentActivity {
	private final ActivityLifecycle lifecycleDelegate;
	private Map extraValues = new HashMap();
	protected int resultCode = -1;
	
	/**
	 * Maakt een instantie van FragmentActivity
	 */
	public FragmentActivity() {
		lifecycleDelegate = new ActivityDelegateImpl(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delegate runs only after super.onCreate has restored the platform state.
		lifecycleDelegate.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		// The delegate resumes before the platform's onResume, which is the reverse of onPause,
		// where the delegate runs after super.
		lifecycleDelegate.onResume();
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		lifecycleDelegate.onPause();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The delegate sees the result before super handles it.
		lifecycleDelegate.onActivityResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void finish() {
		super.finish();
		// The delegate is told only after the platform has begun finishing the activity.
		lifecycleDelegate.onFinish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		lifecycleDelegate.onDestroy();
	}
}
