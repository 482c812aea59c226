/*
 * Abstract layer that only passes its constructor through; subclasses still supply onInitialize
 * and the scroll callbacks.
 */
package nl.obvorix.framework.widget.list;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ExpandableListViewWrapper extends AdapterViewWrapper {

    public ExpandableListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
