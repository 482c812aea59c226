/*
 * Inflates test layouts into a plain activity and checks two widgets. TopBarSlider must hold its
 * pages in a gallery as its first child, with open and close buttons that fling that gallery at
 * -900 and 900. AutoFocusHorizontalScrollView must wrap its children in one horizontal
 * LinearLayout, with the first child as wide as the display. It must centre a 200 px view, snap a
 * part-way scroll to a page, judge each touch gesture afresh, and turn fling speeds into page
 * counts through FlingGestureListener.
 */
package nl.obvorix.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nl.obvorix.framework.widget.gallery.StaticGallery;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private Activity activity;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private View show(String layout) throws Exception {
		View view = TestLayouts.inflate(activity, layout);
		activity.setContentView(view);
		// A second of looper time lets posted layout and animation work finish before the view is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return view;
	}

	@Test
	public void topBarSliderPutsItsPagesInAGalleryThatItsButtonsFling() throws Exception {
		TopBarSlider slider = (TopBarSlider) show("top_bar_slider");
		assertEquals(2, slider.gallery.getCount());
		assertSame(slider.gallery, slider.getChildAt(0));

		View open = ((View) slider.gallery.getItemAtPosition(0)).findViewById(R.id.open);
		View close = ((View) slider.gallery.getItemAtPosition(1)).findViewById(R.id.close);
		final List<Float> flings = new ArrayList<Float>();
		// Swaps in a gallery that records fling velocities. The buttons are expected to read the
		// gallery field at click time, so their flings reach this replacement.
		slider.gallery = new StaticGallery(activity) {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flings.add(velocityX);
				return true;
			}
		};
		open.performClick();
		close.performClick();
		assertEquals("[-900.0, 900.0]", flings.toString());
	}

	@Test
	public void autoFocusScrollViewRowsItsChildrenCentresItsCenterViewAndSnapsToAPage() throws Exception {
		AutoFocusHorizontalScrollView view = (AutoFocusHorizontalScrollView) show("auto_focus_scroll_view");
		LinearLayout row = (LinearLayout) view.getChildAt(0);
		assertEquals(1, view.getChildCount());
		assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
		assertEquals(3, row.getChildCount());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, row.getChildAt(0).getWidth());

		// a later layout pass, as a screen gets, centres the 200 px view after the display-wide one
		view.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		int displayWidth = row.getChildAt(0).getWidth();
		assertEquals(displayWidth - (view.getWidth() - 200) / 2, view.getScrollX());

		// snapping from part way into the first page centres that page
		view.scrollTo(50, 0);
		view.scrollByPages(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll is called directly to apply the scroller's position.
		view.computeScroll(); // as the next frame drawn does
		assertEquals((displayWidth - view.getWidth()) / 2, view.getScrollX());

		// a view made in code, without layout params, joins the row too
		view.addView(new View(activity));
		assertEquals(4, row.getChildCount());
	}

	private static MotionEvent touch(int action, float x, float y) {
		// Event times are 0 because only the action and position matter here.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void autoFocusScrollViewJudgesEachGestureAnewAndFlingsBothWaysBySpeed() throws Exception {
		AutoFocusHorizontalScrollView view = (AutoFocusHorizontalScrollView) show("auto_focus_scroll_view");
		// a vertical drag that a parent takes over ends in a cancel
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 102, 90));
		view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 102, 90));
		// the next, horizontal drag scrolls the view
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 50));
		// 60 px left and 1 px down reads as horizontal, and the view consumes it.
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 51)));

		final List<Integer> pages = new ArrayList<Integer>();
		FlingGestureListener fling = new FlingGestureListener(
				new AutoFocusHorizontalScrollView(activity, Robolectric.buildAttributeSet().build()) {
					@Override
					void scrollByPages(int count) {
						pages.add(count);
					}
				});
		fling.onFling(touch(MotionEvent.ACTION_DOWN, 300, 50), touch(MotionEvent.ACTION_UP, 100, 50), -4000, 0);
		fling.onFling(touch(MotionEvent.ACTION_DOWN, 100, 50), touch(MotionEvent.ACTION_UP, 300, 50), 4000, 0);
		fling.onFling(touch(MotionEvent.ACTION_DOWN, 100, 50), touch(MotionEvent.ACTION_UP, 300, 50), 800, 0);
		// A velocity of -4000 gives 3 pages, 4000 gives -3, and 800 gives -1, so the page
		// direction is opposite to the sign of the velocity.
		assertEquals("[3, -3, -1]", pages.toString());
	}
}
