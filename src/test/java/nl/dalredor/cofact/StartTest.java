/*
 * Tests of the start sequence: the splash, then the disclaimer on a first run, then dosage once
 * the disclaimer is accepted. start() builds the splash and polls until it has started another
 * screen, returning that intent and writing the time it took into the one-element array.
 * Preferences written in the second test persist within it, which is what sends the second start
 * straight to dosage.
 */
package nl.dalredor.cofact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the splash and returns what it opens, with the milliseconds that took. */
	static Intent start(long[] took) throws InterruptedException {
		long begin = System.currentTimeMillis();
		ApplicationLoader splash = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		Intent next = null;
		// Polls every 50 ms, idling the main looper so the splash's posted work runs, for at most
		// ten seconds of wall time.
		while (next == null && System.currentTimeMillis() - begin < 10000) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		took[0] = System.currentTimeMillis() - begin;
		// the splash leaves the back stack, so back from the screen it opened leaves the app
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test
	public void firstRunShowsSplashForItsMinimumThenOpensDisclaimer() throws Exception {
		long[] took = new long[1];
		Intent next = start(took);
		assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
		// Only a lower bound: the splash must stay up at least 1250 ms before it moves on.
		assertTrue("splash shown " + took[0] + " ms", took[0] >= 1250);
	}

	@Test
	public void acceptingTheDisclaimerOpensDosageNowAndOnTheNextStart() throws Exception {
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
		assertEquals("file:///android_asset/disclaimer.html",
				shadowOf((android.webkit.WebView) disclaimer.findViewById(R.webview.webview)).getLastLoadedUrl());

		disclaimer.findViewById(R.activity_disclaimer.btn_accept).performClick();
		assertEquals(DosageActivity.class.getName(),
				shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
		// Accepting stores true under acceptedKey, which the next start() reads to skip the
		// disclaimer.
		assertTrue(Application.getPreferences().getBoolean(DisclaimerActivity.acceptedKey, false));

		Intent next = start(new long[1]);
		assertEquals(DosageActivity.class.getName(), next.getComponent().getClassName());
	}
}
