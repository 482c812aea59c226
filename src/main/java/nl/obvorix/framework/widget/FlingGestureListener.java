/*
 * Turns a horizontal fling on the scroll view into a page jump: the finger must travel more than 5
 * pixels at a speed above 300, and every full 1600 of speed adds a page beyond the first.
 */
package nl.obvorix.framework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import nl.obvorix.framework.util.log.Logger;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AutoFocusHorizontalScrollView scrollView;
	
	FlingGestureListener(AutoFocusHorizontalScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// find nr of pages the user flinged
			if (e1.getX() - e2.getX() > 5
					&& Math.abs(velocityX) > 300) {
				scrollView.scrollByPages((int) Math.abs(velocityX
						/ 1600.0f) + 1);
				return true;
			} else if (e2.getX() - e1.getX() > 5
					&& Math.abs(velocityX) > 300) {
				scrollView.scrollByPages(-((int) Math.abs(velocityX
						/ 1600.0f)
						+ 1));
				return true;
			}
		} catch (Exception e) {
			Logger.debug("There was an error processing the Fling event:"
					+ e.getMessage());
		}
		return false;
	}
}
