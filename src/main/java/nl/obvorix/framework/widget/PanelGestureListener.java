/*
 * Turns gestures on a SlidingPanel into panel state: a scroll drags the panel, clamped between
 * open and closed, and a fling hands off to the slide runnable. offsetX and offsetY accumulate the
 * drag since the down event, seeded by setOffset with the full content size when a hidden panel is
 * dragged.
 */
package nl.obvorix.framework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanelGestureListener implements GestureDetector.OnGestureListener {
	final SlidingPanel panel;
	float offsetX;
	float offsetY;

	PanelGestureListener(SlidingPanel panel){
		this.panel = panel;
	}
	
	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		offsetX = 0;
		offsetY = 0;
		panel.prepareSlide();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		panel.state = PanelState.FLYING;
		// Orientation 1 is the vertical case, so only the Y velocity counts there; its sign later
		// picks opening or closing in PanelSlideRunnable.
		panel.velocity = (panel.orientation != 1 ? velocityX
				: velocityY);
		panel.post(panel.slideRunnable);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		panel.state = PanelState.TRACKING;

		float newX = 0;
		float newY = 0;
		if (panel.orientation == 1) {
			// distanceY is the previous minus the current position, so subtracting it adds the
			// finger's movement. Position 0 keeps the offset in −contentHeight..0 and the others
			// in 0..contentHeight; for example, a 300-pixel panel dragged to −350 stays at −300.
			offsetY -= distanceY;
			if (panel.position == 0) {
				newY = panel.clamp(offsetY, -panel.contentHeight, 0);
			} else {
				newY = panel.clamp(offsetY, 0, panel.contentHeight);
			}
		} else {
			offsetX -= distanceX;
			if (panel.position == 2) {
				newX = panel.clamp(offsetX, -panel.contentWidth, 0);
			} else {
				newX = panel.clamp(offsetX, 0, panel.contentWidth);
			}
		}

		// Redraws only when the clamped position changed.
		if (newX != panel.trackX || newY != panel.trackY) {
			panel.trackX = newX;
			panel.trackY = newY;
			panel.invalidate();
		}

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning false lets PanelTouchListener post the slide runnable on a tap's ACTION_UP.
		return false;
	}
}
