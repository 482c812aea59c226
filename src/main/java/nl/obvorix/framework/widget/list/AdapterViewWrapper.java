/*
 * Builds a FrameLayout that runs a subclass's setup and then subscribes to the scrolling of its
 * content list. Subclasses supply onInitialize and both AbsListView scroll callbacks.
 */
package nl.obvorix.framework.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import nl.obvorix.framework.ResourceIds;

/**
 * FrameLayout wrapping a list found under ResourceIds.contentView, registering itself as that
 * list's scroll listener.
 */
public abstract class AdapterViewWrapper extends FrameLayout implements AbsListView.OnScrollListener {

    private Integer pendingPosition = null;
    private List items;

    public AdapterViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public Object getContentView() {
        return findViewById(ResourceIds.contentView);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers. A content
     * view this method adds is what attachScrollListener finds.
     */
    protected abstract void onInitialize(Context context);

    protected void initAttributes(Context context, AttributeSet attrs) {
        onInitialize(context);
        this.items = new ArrayList();
        attachScrollListener();
    }

    protected void attachScrollListener() {
        // Nothing is attached when the view is missing or is not an AbsListView.
        if(getContentView() instanceof AbsListView) {
            ((AbsListView) getContentView()).setOnScrollListener(this);
        }
    }    
}
