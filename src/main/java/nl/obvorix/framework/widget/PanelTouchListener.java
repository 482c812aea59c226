package nl.obvorix.framework.widget;

import android.view.MotionEvent;
import android.view.View;

/*
 * Feeds touches on the panel to its gesture detector.
 */
class PanelTouchListener implements View.OnTouchListener {
	final SlidingPanel panel;
	private int offsetX;
    private int offsetY;
    private boolean dragging;
    
    PanelTouchListener(SlidingPanel panel){
    	this.panel = panel;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches are ignored while animating. Returning false leaves the view's own handling in
        // place.
        if (panel.state != PanelState.ANIMATING) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Prepare to drag.

                if (panel.bringToFrontOnTouch) {
                    panel.bringToFront();
                }

                offsetX = 0;
                offsetY = 0;
                // A hidden (closed) panel gets a unit offset toward its closed side, so the drag
                // is measured from the closed position.
                if (panel.content.getVisibility() == View.GONE) {
                    if (panel.orientation == 1) {
                        offsetY = (panel.position != 0 ? 1 : -1);
                    } else {
                        offsetX = (panel.position != 2 ? 1 : -1);
                    }
                }

                dragging = true;
            } else {
                // On the first move, hand the scaled offsets to the gesture
                // listener and undo them on the following events.
                if (dragging) {
                    // Example: a closed vertical panel at position 0 with contentHeight 300 has
                    // offsetY -1. The listener gets -300, and every later event is shifted by
                    // +300.
                    offsetX *= panel.contentWidth;
                    offsetY *= panel.contentHeight;
                    panel.gestureListener.setOffset(offsetX, offsetY);

                    dragging = false;
                    offsetX = -offsetX;
                    offsetY = -offsetY;
                }

                /*
                 * Tell the panel to track the move.
                 */
                event.offsetLocation(offsetX, offsetY);
            }

            /*
             * Detect whether the user has finished dragging the handle.
             */
            if (!panel.gestureDetector.onTouchEvent(event)
                && action == MotionEvent.ACTION_UP) {
                // An up the detector did not consume settles the panel with a slide.
                panel.post(panel.slideRunnable);
            }
        }

        return false;
    }
}
