package nl.obvorix.framework.widget.view;

import android.view.View;

/**
 * Base class that looks up child views inside a root view.
 * The lookup fails while no root view is set.
 */
public abstract class ViewHolder {

    /**
     * Set by the subclass to the view it holds; findView throws for as long as it is null.
     */
    protected View rootView;

    /**
     * Precondition: rootView must be set, otherwise this throws IllegalStateException.
     */
    public View findView(int resourceId) {
        if(rootView == null) {
            throw new IllegalStateException("You can only call findViewByIdByConvertView in the init method");
        }
        // Searches only within rootView and its descendants, and returns null when none there has
        // the id.
        return rootView.findViewById(resourceId);
    }
}
