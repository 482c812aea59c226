/*
 * Inflates the sliding_panel layout and drives it through its handle with clicks and synthetic
 * drags. The content view's visibility shows the state: VISIBLE means open, GONE means closed. The
 * panel starts open. The listener's calls are collected in order in told. Every action is followed
 * by letting the main looper run for two seconds of clock time, so animations finish before the
 * checks.
 */
package nl.obvorix.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

	private SlidingPanel panel;
	private View handle;
	private View content;
	private final List<String> told = new ArrayList<String>();

	@Before
	public void showPanel() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		panel = (SlidingPanel) TestLayouts.inflate(activity, "sliding_panel");
		activity.setContentView(panel);
		handle = panel.findViewById(R.id.handle);
		content = panel.findViewById(R.id.content);
		panel.setPanelListener(new SlidingPanelListener() {
			public void onPanelOpened(SlidingPanel p) { told.add("opened"); }
			public void onPanelClosed(SlidingPanel p) { told.add("closed"); }
		});
		// Settling here lets any opening animation end before a test begins.
		settle();
	}

	private void settle() {
		// idleFor advances the looper clock by two seconds and runs every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Down on the handle, moves by dy in steps, then up; fast gives a fling. */
	private void drag(float dy, boolean fast) {
		// A fast drag makes 10 moves 5 ms apart, 50 ms in all. A slow one makes them 100 ms apart
		// and adds a 1000 ms hold. drag(-60, true) thus moves 6 px every 5 ms.
		long down = SystemClock.uptimeMillis();
		float y = 20;
		handle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
		int steps = 10;
		long t = down;
		for (int i = 1; i <= steps; i++) {
			t += fast ? 5 : 100;
			// Keeps the clock in step with each event's time.
			SystemClock.setCurrentTimeMillis(t);
			handle.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100, y + dy * i / steps, 0));
		}
		if (!fast) {
			// holding still before letting go leaves no speed for a fling
			t += 1000;
			handle.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		}
		handle.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
		settle();
	}

	@Test
	public void tapClosesAndOpensAgainTellingTheListener() {
		assertEquals(View.VISIBLE, content.getVisibility());
		handle.performClick();
		settle();
		assertEquals(View.GONE, content.getVisibility());
		handle.performClick();
		settle();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("[closed, opened]", told.toString());
	}

	@Test
	public void dragPastHalfWaySettlesAndShorterOneFallsBack() {
		// The 100 px upward drag from open is expected to settle back open and still report
		// opened. The 200 px drag passes the point where the panel closes.
		drag(-100, false);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("[opened]", told.toString());
		drag(-200, false);
		assertEquals(View.GONE, content.getVisibility());
		assertEquals("[opened, closed]", told.toString());
	}

	@Test
	public void flingShutsAnOpenPanel() {
		// 60 px in 50 ms is short but fast, and is expected to close the panel as a fling.
		drag(-60, true);
		assertEquals(View.GONE, content.getVisibility());
		assertTrue(told.contains("closed"));
	}
}
