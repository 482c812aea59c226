/*
 * A Gallery whose pages are ordinary child views, fed to it through a ViewListAdapter. It decides
 * per touch gesture whether the gesture belongs to the gallery or to a child ScrollView.
 * onInterceptTouchEvent keeps a short history of touch points and compares the average horizontal
 * and vertical distance of the current point from them. From that it fixes gestureMode once per
 * gesture, and GalleryTouchListener reads this shared mode to hold the ScrollView back until the
 * gesture is judged vertical. Key events go to the focused child first and then to the gallery
 * itself.
 */
package nl.obvorix.framework.widget.gallery;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class StaticGallery extends Gallery {

    private ViewListAdapter adapter;
    /**
     * Recent touch points stored as Pairs of Float x and y; the queue holds at most 11 entries and
     * is emptied at the end of each gesture.
     */
    private Queue history;

    private ScrollView scrollView;
    private int historySize;
    private float avgDeltaX;
    private float avgDeltaY;
    private int slopThreshold = 10;

    /**
     * Package-visible so that GalleryTouchListener can read it.
     */
    int gestureMode = 0; // 0 = gesture not determined, 1 = horizontal, 2 = vertical

    public StaticGallery(Context context) {
        super(context);
        initialize();
    }

    public StaticGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StaticGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public boolean dispatchKeyEvent (KeyEvent event) {
        boolean ret = false;

        if(getFocusedChild() != null)
            ret = getFocusedChild().dispatchKeyEvent(event);

        // Build.VERSION.SDK is a string, hence the parse; ECLAIR_MR1 is API level 7.
        if(!ret && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_MR1) {
          ret = KeyEventDispatcher.dispatch(event, this);
        }

        return ret;
    }

    private void initialize() {
        this.history = new LinkedList();
        this.adapter = new ViewListAdapter(this);
        setAdapter(adapter);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Positional inserts are refused because pages live in the adapter's list, which only
        // appends.
        throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported by Gallery");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is not supported by Gallery");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The layout inflater adds XML children through this overload, so declared pages arrive
        // here. Their params stay on the child because the adapter hands the same instance back.
        child.setLayoutParams(params);
        captureScrollView(child);
        adapter.addItem(child);
    }

    @Override
    public void addView(View child) {
        captureScrollView(child);
        adapter.addItem(child);
    }

    private void captureScrollView(View child) {
        // Only the most recently added ScrollView is kept, and only it gets the listener.
        if(child instanceof ScrollView) {
            this.scrollView = (ScrollView) child;
            this.scrollView.setOnTouchListener(new GalleryTouchListener(this));
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        historySize = history.size();
        avgDeltaX = 0;
        avgDeltaY = 0;

        // The first event of a gesture has no history, so it is only recorded.
        if(historySize > 0) {
            for(Iterator c = history.iterator(); c.hasNext();) {
                Pair p = (Pair) c.next();

                // Example: stored x values 100, 104 and 110 with a current x of 120 give (20 + 16
                // + 10) / 3 ≈ 15.3, which is above the threshold.
                avgDeltaX += Math.abs(((Float) p.first).floatValue() - event.getX());
                avgDeltaY += Math.abs(((Float) p.second).floatValue() - event.getY());
            }
            avgDeltaX /= historySize;
            avgDeltaY /= historySize;

            // The mode is decided once per gesture, on the first move past 10 px, and stays until
            // ACTION_UP or ACTION_CANCEL.
            if(avgDeltaX > slopThreshold || avgDeltaY > slopThreshold) {
                // Horizontal wins only when it is strictly larger; a tie goes to vertical.
                if(gestureMode == 0 && avgDeltaX > avgDeltaY) {
                    if(gestureMode != 1)
                        gestureMode = 1;
                } else if(gestureMode == 0) {
                    gestureMode = 2;
                }
            }

            // In horizontal mode the gallery scrolls by feeding the event straight to its own
            // onTouchEvent, independent of the interception result returned below.
            if(gestureMode == 1) {
                onTouchEvent(event);
            }
        }

        // Dropping one entry before adding the new one caps the queue at 11 points.
        if(history.size() > 10) {
            history.poll();
        }

        history.add(new Pair(Float.valueOf(event.getX()), Float.valueOf(event.getY())));

        // The reset runs after the event has been recorded, so the next DOWN starts with an empty
        // history and an undetermined mode.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            gestureMode = 0;
            history.clear();
        }

        return super.onInterceptTouchEvent(event);
    }
}
