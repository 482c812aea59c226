/*
 * Checks two galleries. StaticGallery only accepts pages appended at the end and counts them in
 * its adapter. It gives a ScrollView page a touch listener that keeps undecided gestures for the
 * gallery and hands vertical drags to the page. CoverFlow turns each page about the Y axis by its
 * distance from the flow's centre, up to a cap. A substitute camera records those angles, and a
 * view unlike a page makes it throw.
 */
package nl.obvorix.framework.widget.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private Activity activity;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void staticGalleryTakesPagesOnlyAtTheEndAndLetsAScrollViewPageKeepVerticalDrags() {
		StaticGallery gallery = new StaticGallery(activity);
		ScrollView page = new ScrollView(activity);
		gallery.addView(page);
		gallery.addView(new View(activity));
		assertEquals(2, gallery.getAdapter().getCount());
		try {
			// Inserting at index 0 must fail; only appending is allowed.
			gallery.addView(new View(activity), 0);
			fail();
		} catch (UnsupportedOperationException expected) {
		}

		// The listener the gallery put on the ScrollView page is read through its shadow.
		View.OnTouchListener pageListener = shadowOf(page).getOnTouchListener();
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
		// Each event goes first through the gallery's intercept, as in real dispatch, and then to
		// the page's listener.
		gallery.onInterceptTouchEvent(down);
		assertTrue("undecided gestures stay with the gallery", pageListener.onTouch(page, down));

		// A move of 2 px across and 60 px down is vertical. The listener returns false and
		// rewrites the event to ACTION_DOWN, so the ScrollView begins its own scroll there.
		MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 102, 160, 0);
		gallery.onInterceptTouchEvent(move);
		assertFalse(pageListener.onTouch(page, move));
		assertEquals("the page starts its own scroll", MotionEvent.ACTION_DOWN, move.getAction());
	}

	/**
	 * A page is a LinearLayout holding a 100 x 100 ImageView, laid out 100 px wide starting at
	 * left.
	 */
	private LinearLayout page(int left) {
		LinearLayout page = new LinearLayout(activity);
		page.addView(new ImageView(activity), new LinearLayout.LayoutParams(100, 100));
		page.layout(left, 0, left + 100, 100);
		return page;
	}

	/** Records the angles the cover flow turns its pages by. */
	static class RecordingCamera extends Camera {
		/**
		 * Angles are kept in call order.
		 */
		final List<Float> angles = new ArrayList<Float>();

		@Override
		public void rotateY(float deg) {
			angles.add(deg);
		}
	}

	@Test
	public void coverFlowTiltsPagesByTheirDistanceFromTheCentreUpToItsMaximum() throws Exception {
		CoverFlow flow = new CoverFlow(activity, null);
		RecordingCamera camera = new RecordingCamera();
		// Reflection puts the recording camera in place of the private one, so rotateY calls are
		// captured instead of applied.
		Field field = CoverFlow.class.getDeclaredField("camera");
		field.setAccessible(true);
		field.set(flow, camera);
		// The flow is 300 px wide.
		flow.layout(0, 0, 300, 100);

		// page centres at 150 (the flow's centre), 50 right of it, 100 right and 250 right
		for (int left : new int[] { 100, 150, 250, 400 }) {
			assertTrue(flow.getChildStaticTransformation(page(left), new Transformation()));
		}
		assertEquals("[0.0, -35.0, -70.0, -70.0]", camera.angles.toString());
		try {
			// A bare View, unlike a page, makes the transformation throw IllegalStateException.
			flow.getChildStaticTransformation(new View(activity), new Transformation());
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
