/*
 * Tests of the navigation bar the screens share and of the screens that show a web page.
 * assertOpens taps a view, takes the intent the tap started and checks both its target and that it
 * clears the stack above an existing copy of that screen. The page test builds each screen, checks
 * the asset it loaded, its title and the title's font, then registers an unlabelled entry for one
 * screen to see the title it falls back to.
 */
package nl.dalredor.cofact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.obvorix.framework.typeface.TypefaceCache;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void assertOpens(Activity from, View tapped, Class<?> screen) {
		tapped.performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only what this
		// tap started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void navigationBarOpensEachScreenOverAClearedStack() {
		Activity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		View adviceButton = advice.findViewById(R.navigation_main.advice);
		// The current screen's own button is disabled and shown selected, so tapping it starts
		// nothing.
		assertFalse(adviceButton.isEnabled());
		assertTrue(adviceButton.isSelected());

		assertOpens(advice, advice.findViewById(R.navigation_main.dosage), DosageActivity.class);
		assertOpens(advice, advice.findViewById(R.navigation_main.leaflet), LeafletActivity.class);
		View contact = advice.findViewById(R.navigation_main.contact);
		// Contact is tapped through its parent container; the button itself ends up selected.
		assertOpens(advice, (View) contact.getParent(), ContactActivity.class);
		assertTrue(contact.isSelected());
	}

	@Test
	public void onTheResultScreenTheDosageButtonIsCurrentAndLeadsToTheInput() {
		// With goal, weight and INR all present the result screen has its input and stays open.
		Intent input = new Intent().putExtra("inrGoal", 2.1d).putExtra("weight", 70).putExtra("inr", 3.0d);
		Activity result = Robolectric.buildActivity(DosageCalcActivity.class, input).setup().get();
		View dosage = result.findViewById(R.navigation_main.dosage);
		assertFalse(dosage.isEnabled());
		assertTrue(dosage.isSelected());
		assertOpens(result, (View) dosage.getParent(), DosageActivity.class);
	}

	@Test
	public void pagesShowTheirAssetUnderTheScreensLabelInTheAppsFont() {
		Object[][] screens = { { AdviceActivity.class, "advice.html", R.string.label_advice },
				{ LeafletActivity.class, "leaflet.html", R.string.label_leaflet },
				{ ContactActivity.class, "contact.html", R.string.label_contact } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
			android.webkit.WebView web = activity.findViewById(R.webview.webview);
			assertEquals("file:///android_asset/" + screen[1], shadowOf(web).getLastLoadedUrl());
			TextView title = activity.findViewById(R.top_bar.title);
			assertEquals(activity.getString((Integer) screen[2]), title.getText().toString());
			// assertSame means the cache hands out one object per font name, and that is the one
			// set on the title.
			assertSame(TypefaceCache.getTypeface(activity, "stoneinformalstdsemibold.ttf"), title.getTypeface());
		}

		// a screen without a label of its own keeps the bar's default title
		ActivityInfo unlabelled = new ActivityInfo();
		// This ActivityInfo has no label, and addOrUpdateActivity puts it in place of the advice
		// screen's registered entry.
		unlabelled.name = AdviceActivity.class.getName();
		unlabelled.packageName = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(unlabelled);
		Activity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		assertEquals("", ((TextView) advice.findViewById(R.top_bar.title)).getText().toString());
	}
}
