package nl.obvorix.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A panel that slides its content open and closed from a handle.
 * A tap on the handle toggles it, a drag tracks the finger and settles at the nearer end, and a
 * fling throws it open or shut.
 *
 * Position 0 sits at the top, 1 at the bottom, 2 at the left and 3 at the right; the content
 * closes towards that side. Settings are read unprefixed from the layout: handle and content
 * (ids of the two children), position, animationDuration, linearFlying, bringToFrontOnTouch and
 * interpolator.
 */
public class SlidingPanel extends LinearLayout implements Animation.AnimationListener {

	View content;
	int contentWidth;
	int contentHeight;

	/**
	 * 1 when the panel slides vertically (positions 0 and 1).
	 */
	int orientation;
	int position;
	PanelState state = PanelState.READY;
	float velocity;
	float trackX;
	float trackY;
	boolean closing;
	boolean linearFlying;
	int animationDuration;
	Interpolator interpolator;
	boolean bringToFrontOnTouch;

	/**
	 * Created with the field, so it exists before the constructor reads any attribute.
	 */
	final Runnable slideRunnable = new PanelSlideRunnable(this);
	final PanelGestureListener gestureListener = new PanelGestureListener(this);
	final GestureDetector gestureDetector;

	private final int handleId;
	private final int contentId;
	private SlidingPanelListener panelListener;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null namespace reads the attribute as written, with no prefix; a missing id gives -1.
		handleId = attrs.getAttributeResourceValue(null, "handle", -1);
		contentId = attrs.getAttributeResourceValue(null, "content", -1);
		position = attrs.getAttributeIntValue(null, "position", 0);
		// Defaults to 750 ms when the layout sets no duration.
		animationDuration = attrs.getAttributeIntValue(null, "animationDuration", 750);
		linearFlying = attrs.getAttributeBooleanValue(null, "linearFlying", false);
		bringToFrontOnTouch = attrs.getAttributeBooleanValue(null, "bringToFrontOnTouch", false);

		int interpolatorId = attrs.getAttributeResourceValue(null, "interpolator", -1);
		// With no interpolator attribute the field stays null.
		if (interpolatorId != -1) {
			interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
		}

		// Positions 0 and 1 give 1 (vertical); 2, 3 and any other value give 0 (horizontal).
		orientation = (position == 0 || position == 1) ? 1 : 0;
		setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	public void setPanelListener(SlidingPanelListener panelListener) {
		this.panelListener = panelListener;
	}

	/**
	 * Finds the handle and the content, and puts the content on the panel's own side of the
	 * handle.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View handle = findViewById(handleId);
		content = findViewById(contentId);

		// LinearLayout places children in the order they were added, so both are removed and
		// re-added. For top (0) and left (2) the content comes before the handle; otherwise it
		// comes after.
		removeView(handle);
		removeView(content);
		if (position == 0 || position == 2) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}

		handle.setOnClickListener(new PanelClickListener(this));
		handle.setOnTouchListener(new PanelTouchListener(this));
	}

	/**
	 * The content's size is kept from the last pass in which it was shown.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// GONE content measures as zero, so the last shown size is kept. A closed panel then still
		// knows how far to slide when it reopens.
		if (content.getVisibility() != GONE) {
			contentWidth = content.getMeasuredWidth();
			contentHeight = content.getMeasuredHeight();
		}
	}

	/**
	 * Starts a slide from a resting panel: a closed panel shows its content to open it.
	 * 
	 * @return false while another slide is under way
	 */
	boolean prepareSlide() {
		if (state != PanelState.READY) {
			return false;
		}

		state = PanelState.ABOUT_TO_ANIMATE;
		// Whether this slide closes or opens is decided once, from the visibility at its start.
		closing = content.getVisibility() == VISIBLE;
		if (!closing) {
			// The content is shown before an opening slide so it is laid out and drawn while it
			// moves.
			content.setVisibility(VISIBLE);
		}
		return true;
	}

	/**
	 * Ends a slide and tells the listener where the panel came to rest.
	 */
	void finishSlide() {
		if (panelListener != null) {
			if (closing) {
				panelListener.onPanelClosed(this);
			} else {
				panelListener.onPanelOpened(this);
			}
		}
	}

	/**
	 * For example, clamp(1.3, 0, 1) gives 1 and clamp(-0.2, 0, 1) gives 0.
	 */
	float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * The panel follows each slide animation it runs, so a slide ends when its animation ends.
	 */
	@Override
	public void startAnimation(Animation animation) {
		// This replaces any listener the caller set, so every animation run here moves the state
		// back to READY when it ends.
		animation.setAnimationListener(this);
		super.startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		state = PanelState.ANIMATING;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// READY again lets prepareSlide accept the next slide. Closed content is set to GONE so it
		// takes no space.
		state = PanelState.READY;
		if (closing) {
			content.setVisibility(GONE);
		}
		finishSlide();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * While dragging, the panel is drawn at the tracked offset.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == PanelState.TRACKING) {
			// Only while tracking. Animated slides move through the Animation itself.
			canvas.translate(trackX, trackY);
		}
		super.dispatchDraw(canvas);
	}
}
