/*
 * A LinearLayout that acts as one clickable tab. Clicks on children added with layout params count
 * as a click on the whole TabButton. The text of the first Button child becomes the label.
 */
package nl.obvorix.framework.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Vector;

import nl.obvorix.framework.util.UrlUtils;

public class TabButton extends LinearLayout implements View.OnClickListener {

    private List tabs;
    private String label;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    private void initTabs() {
        tabs = new Vector();
    }

    public void addView(View child, int width, int height) {
        captureLabel(child);
        super.addView(child, width, height);
    }

    public void addView(View child, int index) {
        captureLabel(child);
        super.addView(child, index);
    }

    public void addView(View child) {
        captureLabel(child);
        // super routes to the overridden addView(View, int), so captureLabel runs a second time; a
        // label once set is not replaced.
        super.addView(child);
    }

    private void captureLabel(View child) {
        if(UrlUtils.isEmpty(label) && child instanceof Button) {
            label = ((Button) child).getText().toString();
        }
    }

    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Only this overload records the child and wires its click, and it is the one the layout
        // inflater uses for XML children.
        tabs.add(child);
        captureLabel(child);
        child.setOnClickListener(this);        
    }

    public void onClick(View source) {
        // Hands the click to the TabButton's own click listener, so callers listen on the tab
        // rather than on its parts.
        performClick();
    }
}
