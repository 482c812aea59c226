/*
 * Drives the ConnectivityMonitor singleton with network state changes while Robolectric reports no
 * active network, and watches the dialogs that ShadowDialog records. A disconnect must show a
 * dialog after more than 500 ms but within 2000 ms. A second disconnect within ten seconds of the
 * last check shows nothing. Backdating lastCheckTime by 10001 ms allows a new check. A CONNECTED
 * change clears disconnected, so the next disconnect is checked again.
 */
package nl.obvorix.framework.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nl.obvorix.framework.app.Activity;
import nl.obvorix.framework.widget.dialog.DialogCreator;
import nl.obvorix.framework.widget.dialog.DialogFactory;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

	/**
	 * Real sleeps of 20 ms, idling the main looper after each one so posted work runs. The loop is
	 * bounded by the wall clock.
	 */
	private void waitFor(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Dialog disconnect(ConnectivityMonitor monitor) throws InterruptedException {
		// Reset first so getLatestDialog reflects only this disconnect.
		ShadowDialog.reset();
		monitor.onNetworkStateChanged(NetworkInfo.DetailedState.DISCONNECTED);
		waitFor(500);
		// No dialog may appear in the first 500 ms; by 2000 ms the result is the latest dialog, or
		// null when none was shown.
		assertNull(ShadowDialog.getLatestDialog());
		waitFor(1500);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void disconnectionShowsTheDialogAndChecksAgainOnlyAfterTheWaitOrAReconnect() throws Exception {
		// Registers under key 4 a creator that returns a plain Dialog, which the assertions below
		// find showing.
		DialogFactory.register(4, new DialogCreator() {
			public Dialog create(Context context) {
				return new Dialog(context);
			}
		});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the device reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ConnectivityMonitor monitor = ConnectivityMonitor.getInstance();

		Dialog dialog = disconnect(monitor);
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		waitFor(100);

		assertNull("no check within ten seconds of the last", disconnect(monitor));
		Field lastCheck = ConnectivityMonitor.class.getDeclaredField("lastCheckTime");
		lastCheck.setAccessible(true);
		// Sets the last check to 10001 ms ago, just past ten seconds, through reflection instead
		// of waiting.
		lastCheck.set(monitor, System.currentTimeMillis() - 10001);
		dialog = disconnect(monitor);
		assertTrue("a check once ten seconds have passed", dialog.isShowing());
		dialog.dismiss();
		waitFor(100);

		// Reconnecting clears disconnected, so the next disconnect shows the dialog even though
		// the last check is recent.
		monitor.onNetworkStateChanged(NetworkInfo.DetailedState.CONNECTED);
		assertFalse(monitor.disconnected);
		assertTrue(disconnect(monitor).isShowing());
	}
}
