/*
 * Lays out its children in one horizontal row inside a scrolling view, decides for each gesture
 * whether the drag is horizontal before scrolling, and snaps to a child when the finger lifts.
 * Touches from both the intercept and the touch callbacks go through handleTouch, which keeps a
 * short position history and a direction lock. With gesture detection on, a fling goes to
 * FlingGestureListener, which calls back into scrollByPages; a release without a fling snaps to
 * the child under the center. After each measure pass the view scrolls so that the child whose id
 * came from the centerView attribute is centered.
 */
package nl.obvorix.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A modified horizontal scrollview that can focus on a specific
 * child of the primary view
 */
public class AutoFocusHorizontalScrollView extends HorizontalScrollView {
	private int centerViewId;
	private LinearLayout content;
	private GestureDetector gestureDetector;
	private boolean gestureDetection;
	// 0: direction not decided yet, 1: horizontal scroll, 2: other direction
	private int touchState=0;
	private int threshold;
	/**
	 * Recent touch points as Pair of Float x and y, holding at most ten between events and cleared
	 * when a gesture ends.
	 */
	private Queue touchHistory;

	public AutoFocusHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read without a namespace, so the layout XML uses the bare names; the
		// resource id defaults to -1, which centerView() treats as nothing to center.
		gestureDetection = attrs.getAttributeBooleanValue(null, "gestureDetection", false);
		centerViewId = attrs.getAttributeResourceValue(null, "centerView", -1);
		
		// Average drag distance in touch-coordinate pixels that a gesture must exceed before its
		// direction is locked.
		threshold = attrs.getAttributeIntValue(null, "threshold", 6);
		
		touchHistory = new LinkedList();
		// The listener holds this view so that a detected fling comes back as a scrollByPages
		// call.
		gestureDetector = new GestureDetector(new FlingGestureListener(this));
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		// The params are kept on the child so the one-argument addView below can check for a
		// FILL_PARENT width.
		child.setLayoutParams(params);
		addView(child);
	}

	@Override
	public void addView(View child) {
		// Every child goes into one lazily created horizontal row, which becomes the scroll view's
		// only direct child, so the row's width is the scrollable width.
		if (content == null) {
			content = new LinearLayout(getContext());
			content.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			content.setOrientation(LinearLayout.HORIZONTAL);
			super.addView(content);
		}

		// children that fill the parent get the size of the display; a child without layout params
		// keeps the row's defaults
		if (child.getLayoutParams() != null && child.getLayoutParams().width == FrameLayout.LayoutParams.FILL_PARENT) {
			// Only an Activity context gives access to the display size; in any other context the
			// child keeps its params.
			if (getContext() instanceof Activity) {
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) getContext()).getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				child.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels,
						metrics.heightPixels));
			}
		}
		content.addView(child);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}
	
	/**
	 * Returns true only while the gesture is locked horizontal, so onInterceptTouchEvent takes the
	 * gesture from the children only once a horizontal drag is recognised; vertical or undecided
	 * gestures are left to them.
	 */
	private boolean handleTouch(MotionEvent event){
		boolean superResult = false;
		float xSum = 0;
		float ySum = 0;
		
		// The size is taken before this point is added, and the current point adds 0 to the sums,
		// so the division averages the distance from the current point to each earlier one.
		// Example: earlier x values 100 and 110 with current x 118 give (18 + 8) / 2 = 13, above
		// the default 6.
		int queueSize = touchHistory.size();
		touchHistory.add(new Pair(Float.valueOf(event.getX()), Float.valueOf(event.getY())));
		
		for(Iterator it = touchHistory.iterator();it.hasNext();){
			Pair item = (Pair) it.next();
			xSum+=Math.abs(((Float) item.first).floatValue()-event.getX());
			ySum+=Math.abs(((Float) item.second).floatValue()-event.getY());
		}
		
		// On the first event of a gesture the history holds only this point, so both sums are 0
		// and 0/0 gives NaN, which fails the comparisons below and leaves the direction undecided.
		float xAvg = xSum/queueSize;
		float yAvg = ySum/queueSize;
		
		// The direction is decided once per gesture, from whichever axis has the larger average
		// movement; touchState then stays fixed until up or cancel.
		if(xAvg>threshold || yAvg > threshold) {
			if(touchState==0 && xAvg > yAvg){
				if(touchState!=1){
					// Rewriting the action to ACTION_DOWN makes the scroll view and the gesture
					// detector start a fresh drag at this point, since neither was fed the earlier
					// events of this gesture.
					event.setAction(MotionEvent.ACTION_DOWN);		
					touchState=1;
				}
			}
			else if(touchState==0){
				// A vertical lock also resets the action, but touchState 2 skips the scroll
				// handling, so this view does not scroll for the rest of the gesture.
				event.setAction(MotionEvent.ACTION_DOWN);		
				touchState=2;
			}
		} 
		
		if (touchState==1) {
			superResult = super.onTouchEvent(event);
			// A consumed fling has already scrolled through scrollByPages; only a release without
			// one falls through to the snap.
			if(gestureDetection && gestureDetector.onTouchEvent(event)){
				// succesfully detected fling event
			}
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				// no fling handled: snap to the page under the center
				scrollToNextPage();
			}
		}
		
		
		// use a queue to compute the average touch difference between an up, down and move history
		if(touchHistory.size()>10){
			// The history reaches 11 entries at most inside one call and is trimmed back to 10.
			touchHistory.poll();
		}
		
		// The reset comes after the up or cancel has been processed, so the next gesture decides
		// its direction anew.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			touchState = 0;
			touchHistory.clear();
		}
		
		return superResult;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs on every measure pass, so any relayout scrolls back to the center view.
		centerView();
	}

	/**
	 * Sums the widths of the children before the one with centerViewId to get its left edge, then
	 * shifts by half the width difference so its center meets the viewport center. Example: two
	 * 480-pixel children before a 320-pixel one in a 480-pixel view give 960 − 80 = 880.
	 */
	private void centerView() {
		if (centerViewId == -1)
			return;
		int pos = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (centerViewId == child.getId()) {
				if (child.getMeasuredWidth() < getMeasuredWidth())
					pos -= (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
				else if (child.getMeasuredWidth() > getMeasuredWidth())
					pos += (child.getMeasuredWidth() - getMeasuredWidth()) / 2;
				this.scrollTo(pos, 0);
				return;
			} else {
				pos += child.getMeasuredWidth();
			}
		}
	}

	private void scrollToNextPage() {
		scrollByPages(1);
	}
	
	/**
	 * Centers the child that lies the given number of viewport widths from the current center; the
	 * count first moves one step toward zero, so 1 or −1 means the child under the center now.
	 * Example: 480-pixel viewport and children, scrollX 300, pages 1 → 0: the center 540 falls in
	 * the second child (480..960), giving 300 + 240 − (540 − 480) = 480.
	 */
	void scrollByPages(int pages){
		if(pages<0) pages++;
		else pages--;
		int scrollX = this.getScrollX();
		float pos = this.getMeasuredWidth()/2+scrollX;
		int contentPos=0;
		int contentEnd=0;
		for(int i=0;i<content.getChildCount();i++){
			View child = content.getChildAt(i);
			contentEnd+=child.getMeasuredWidth();
			
			float nextWindowPos = pos+(getMeasuredWidth()*pages);
			
			//border cases
			if(pages == 0 && scrollX == 0){
				this.smoothScrollTo(0, 0);
				return;
			}else if(contentPos<nextWindowPos && nextWindowPos<=contentEnd){
				// This equals contentPos + childWidth/2 − viewportWidth/2, the scroll position
				// that centers this child.
				int nextPos = scrollX+(child.getMeasuredWidth()/2)-(((int)pos)-contentPos);
				this.smoothScrollTo(nextPos, 0);
				return;
			}else if(scrollX+this.getMeasuredWidth()==content.getMeasuredWidth()){
				this.smoothScrollTo(content.getMeasuredWidth(), 0);
				return;
			}
			contentPos+=child.getMeasuredWidth();
		}
	}
}
