/*
 * Delivers a key event to the gallery's own KeyEvent.Callback handlers.
 */
package nl.obvorix.framework.widget.gallery;

import android.view.KeyEvent;

class KeyEventDispatcher {

    public static final boolean dispatch(KeyEvent event, StaticGallery gallery) {
        return event.dispatch(gallery, null, null);
    }
}
