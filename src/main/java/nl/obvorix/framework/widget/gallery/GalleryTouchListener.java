/*
 * Holds a child ScrollView's touches back until the owning StaticGallery judges the gesture
 * vertical, then lets them through.
 */
package nl.obvorix.framework.widget.gallery;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {

    final StaticGallery gallery;
    private boolean pendingDown;

    GalleryTouchListener(StaticGallery gallery) {
        this.gallery = gallery;
        this.pendingDown = false;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the ScrollView's own handling never sees it.
        if(gallery.gestureMode != 2) {
            pendingDown = true;
            return pendingDown;
        }

        if(pendingDown) {
            // The ScrollView missed this gesture's real DOWN, so the first event it receives is
            // rewritten into one.
            event.setAction(MotionEvent.ACTION_DOWN);
        }
        pendingDown = false;
        return pendingDown;
    }
}
