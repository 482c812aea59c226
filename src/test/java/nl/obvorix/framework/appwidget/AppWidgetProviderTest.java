/*
 * Tests of the framework's widget provider through a small subclass with its own action, a
 * one-minute interval and an update that records the widget id. onUpdate must schedule a repeating
 * alarm whose broadcast carries the action and the widget ids, and run each widget's update away
 * from the main thread; receiving that broadcast runs the updates again. Deleting the last widget,
 * or disabling, must cancel the alarm, while deleting one of several keeps it. The recorded
 * updates sit in a static list shared by all tests, so each test clears it first.
 */
package nl.obvorix.framework.appwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import nl.obvorix.framework.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetProviderTest {

	/**
	 * Synchronized because updates are added from other threads while the test reads the list.
	 */
	static final List<String> updates = Collections.synchronizedList(new ArrayList<String>());

	static class ClockWidget extends AppWidgetProvider {
		protected String getUpdateAction() {
			return "nl.obvorix.test.UPDATE_CLOCK";
		}

		protected void updateWidget(Context context, int appWidgetId) {
			// The expected strings never include " on main", so each update must run off the main
			// thread.
			updates.add(appWidgetId + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
		}

		protected long getUpdateIntervalMillis() {
			return 60000;
		}
	}

	private Context context;
	private AlarmManager alarms;

	@Before
	public void findAlarms() {
		context = RuntimeEnvironment.getApplication();
		alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
	private final ClockWidget widget = new ClockWidget();

	private void awaitUpdates(int count) throws InterruptedException {
		// Up to 100 rounds of 20 ms; a timeout returns quietly and leaves the next assertion to
		// fail.
		for (int i = 0; i < 100 && updates.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Places the widgets on the home screen, as the system does before it calls onUpdate. */
	private void place(int... appWidgetIds) {
		// Binding the ids to this provider's component is what makes them count as placed widgets.
		for (int appWidgetId : appWidgetIds) {
			shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(appWidgetId,
					new ComponentName(context, ClockWidget.class));
		}
	}

	@Test
	public void updateSetsTheRepeatingAlarmAndUpdatesEachWidgetOnThePoolAgainOnTheAlarm() throws Exception {
		Robolectric.buildActivity(Activity.class).setup();
		updates.clear();
		place(3, 5);
		widget.onUpdate(context, AppWidgetManager.getInstance(context), new int[] { 3, 5 });

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm repeats at the subclass's 60000 ms, and its broadcast carries the update
		// action and the ids 3 and 5.
		assertEquals(60000, alarm.getIntervalMs());
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("nl.obvorix.test.UPDATE_CLOCK", broadcast.getAction());
		assertArrayEquals(new int[] { 3, 5 }, broadcast.getIntArrayExtra("appWidgetIds"));

		awaitUpdates(2);
		// Sorted because updates on different threads may finish in either order.
		Collections.sort(updates);
		assertEquals("[3, 5]", updates.toString());

		updates.clear();
		// Feeding the alarm's broadcast back in runs the same two updates again.
		widget.onReceive(context, broadcast);
		awaitUpdates(2);
		Collections.sort(updates);
		assertEquals("[3, 5]", updates.toString());

		// a widget placed later: its own update at once, and the alarm goes on for all three
		updates.clear();
		place(9);
		widget.onUpdate(context, AppWidgetManager.getInstance(context), new int[] { 9 });
		awaitUpdates(1);
		assertEquals("[9]", updates.toString());
		// The alarm now carries 3, 5 and 9 although onUpdate was given only 9.
		int[] alarmed = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()
				.getIntArrayExtra("appWidgetIds");
		Arrays.sort(alarmed);
		assertArrayEquals(new int[] { 3, 5, 9 }, alarmed);
	}

	@Test
	public void deletingTheLastWidgetOrDisablingCancelsTheAlarm() throws Exception {
		updates.clear();
		// Widget 7 is never placed, so once it is deleted no widget is left and the alarm is
		// cancelled.
		widget.onUpdate(context, AppWidgetManager.getInstance(context), new int[] { 7 });
		widget.onDeleted(context, new int[] { 7 });
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		// the process restarted since the alarm was set, so only the alarm itself is left of it
		widget.onUpdate(context, AppWidgetManager.getInstance(context), new int[] { 7 });
		assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// Clearing the static updatePendingIntent leaves the provider as after a process restart,
		// holding nothing but the scheduled alarm; onDisabled must still cancel it.
		Field intent = AppWidgetProvider.class.getDeclaredField("updatePendingIntent");
		intent.setAccessible(true);
		intent.set(null, null);
		widget.onDisabled(context);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// Waits for the two updates of 7 so they cannot land in the shared list after the next
		// test has cleared it.
		awaitUpdates(2);
	}

	@Test
	public void deletingOneOfSeveralWidgetsKeepsTheAlarm() throws Exception {
		updates.clear();
		place(1, 2);
		widget.onUpdate(context, AppWidgetManager.getInstance(context), new int[] { 1, 2 });
		widget.onDeleted(context, new int[] { 1 });
		// Widget 2 is still placed, so the alarm stays.
		assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
		awaitUpdates(2);
	}
}
