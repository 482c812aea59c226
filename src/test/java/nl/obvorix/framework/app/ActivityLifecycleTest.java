/*
 * Tests of the framework's base activities, its Application, the transition manager and the
 * debug-mode tracking hook. Activity and PreferenceActivity here are the framework's own classes
 * in this package, not the Android ones. Each base activity must register itself as the current
 * activity when resumed and clear it when paused, and starting one creates the framework's
 * databases. Static settings such as the transition animations and Application.debugMode outlive a
 * test, so the last test resets debugMode in a finally block.
 */
package nl.obvorix.framework.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.apps.analytics.h;

import nl.obvorix.framework.app.fragments.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

	@Test
	public void baseActivitiesKeepTheCurrentActivityAndCreateTheDatabases() {
		ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).setup();
		assertSame(plain.get(), Application.getCurrentActivity());
		Application app = (Application) RuntimeEnvironment.getApplication();
		// The databases are kept by name in the Application's map once a base activity has
		// started.
		assertNotNull(app.databases.get("framework"));
		assertNotNull(app.databases.get("framework_prediction"));
		plain.pause();
		assertNull(Application.getCurrentActivity());

		ActivityController<FragmentActivity> fragments = Robolectric.buildActivity(FragmentActivity.class).setup();
		assertSame(fragments.get(), Application.getCurrentActivity());
		fragments.pause();
		assertNull(Application.getCurrentActivity());

		PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		assertSame(preferences, Application.getCurrentActivity());
	}

	@Test
	public void anApplicationWithoutALabelStillStarts() {
		Application app = (Application) RuntimeEnvironment.getApplication();
		// A labelRes of 0 means the app has no label resource; onCreate, run again by hand, must
		// still finish and read the version name.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.labelRes = 0;
		app.onCreate();
		assertEquals("1.0", Application.getVersionName());
	}

	@Test
	public void transitionsAnimateLaunchAndFinish() {
		// The animations are static settings, so they are set before the source activity is built
		// and launched from.
		TransitionManager.setTransitionAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		TransitionManager.setFinishAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		Activity source = Robolectric.buildActivity(Activity.class).setup().get();

		// launchWithIntent starts the given class with the extras of the intent passed in and
		// applies the transition pair.
		TransitionManager.getInstance().launchWithIntent(source, FragmentActivity.class, new Intent().putExtra("k", 1));
		Intent started = shadowOf(source).getNextStartedActivity();
		assertEquals(FragmentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("k", 0));
		assertEquals(android.R.anim.slide_in_left, shadowOf(source).getPendingTransitionEnterAnimationResourceId());
		assertEquals(android.R.anim.slide_out_right, shadowOf(source).getPendingTransitionExitAnimationResourceId());

		// Finishing applies the finish pair instead of the transition pair.
		source.finish();
		assertEquals(android.R.anim.fade_in, shadowOf(source).getPendingTransitionEnterAnimationResourceId());
		assertEquals(android.R.anim.fade_out, shadowOf(source).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void inDebugModeTheTrackerRunsFromTheFirstHolderToTheLast() throws Exception {
		// Reads the private account field of the object h.a() returns, by reflection.
		Field account = h.class.getDeclaredField("account");
		account.setAccessible(true);
		Application.debugMode = true;
		try {
			ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
			assertEquals(Application.getAnalyticsAccount(), account.get(h.a()));
			ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();

			// Destroying the first activity while the second is alive leaves the account set; only
			// destroying the last one clears it to null.
			first.pause().stop().destroy();
			assertEquals(Application.getAnalyticsAccount(), account.get(h.a()));
			second.pause().stop().destroy();
			assertNull(account.get(h.a()));
		} finally {
			Application.debugMode = false;
		}
	}
}
