package nl.dalredor.cofact;

import nl.obvorix.framework.app.TransitionManager;

/**
 * Application class used as entry point to the application.
 * 
 * @see TransitionManager
 */
public class Application extends nl.obvorix.framework.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Minimum cache size handed to the framework, 2097152 bytes is 2 MB.
		minCacheBytes = 2097152; // 2MB
		whiteLabel = false;
		previewMode = false;
		strictMode = false;
		debugMode = false;
		// Release builds clear the analytics account; debuggable builds keep the framework's
		// value.
		if (!isDebuggable()) {
			analyticsAccount = "";
		}
		// Every screen change and finish uses the same fade pair.
		TransitionManager.setTransitionAnimations(R.anim.fade_in,
				R.anim.fade_out);
		TransitionManager.setFinishAnimations(R.anim.fade_in, R.anim.fade_out);
	}

}
