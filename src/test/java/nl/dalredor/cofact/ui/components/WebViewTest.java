/*
 * Tests of the contact screen's web view. Before each test the contact screen is built and its web
 * view kept; the tests call the view's client and its page bridge directly rather than loading
 * pages. Links the client hands to another app must produce a VIEW intent with the same URL, other
 * links must be left to the web view, and the bridge must show errors as toasts and keep a
 * logged-in flag in the app's preferences.
 */
package nl.dalredor.cofact.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.dalredor.cofact.ContactActivity;
import nl.dalredor.cofact.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

	private Activity contact;
	private android.webkit.WebView web;

	@Before
	public void showContactPage() {
		contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		web = contact.findViewById(R.webview.webview);
	}

	@Test
	public void phoneMailMapsAndHttpLinksGoToAnotherAppOtherLinksLoadInPlace() {
		WebViewClient client = shadowOf(web).getWebViewClient();
		for (String url : new String[] { "tel:+31000000000", "mailto:info@example.com",
				"http://maps.google.com/maps?q=Utrecht", "http://example.com/" }) {
			// Returning true means the client took the link, so the web view does not load it; the
			// started intent must be VIEW on that exact URL.
			assertTrue(url, client.shouldOverrideUrlLoading(web, url));
			Intent intent = shadowOf(contact).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(url, intent.getDataString());
		}
		// An asset page and an https link are not taken, so the web view loads them itself and
		// nothing is started.
		assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/advice.html"));
		assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/"));
		assertNull(shadowOf(contact).getNextStartedActivity());
	}

	@Test
	public void linkWithNoAppToTakeItLeavesThePage() {
		// With checkActivities on, Robolectric refuses to start an intent no activity resolves;
		// the client must still report the link handled and the web view must stay on the contact
		// page.
		shadowOf(contact.getApplication()).checkActivities(true);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+31000000000"));
		assertEquals("file:///android_asset/contact.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pageBridgeShowsErrorsAndKeepsTheLoggedInState() {
		// The bridge is registered with the page under the name dalredor.
		WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("dalredor");
		bridge.showError("Server down");
		assertEquals("Server down", ShadowToast.getTextOfLatestToast());

		assertFalse(bridge.isLoggedIn());
		bridge.loggedIn();
		assertTrue(bridge.isLoggedIn());
		// loggedIn stores the flag in the app's preferences under LOGGED_IN_KEY, where it outlives
		// the bridge object.
		assertTrue(nl.dalredor.cofact.Application.getPreferences().getBoolean(WebAppInterface.LOGGED_IN_KEY, false));
		bridge.logout();
		assertFalse(bridge.isLoggedIn());
	}
}
