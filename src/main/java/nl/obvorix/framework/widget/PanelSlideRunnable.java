/*
 * Animates a SlidingPanel from where a drag or fling left it to fully open or fully closed. It
 * reads the panel's state, orientation, position, track offsets and velocity, picks start and end
 * offsets along one axis and derives a duration. It then either applies the end state at once or
 * starts a TranslateAnimation, clearing the track offsets in both cases.
 */
package nl.obvorix.framework.widget;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/*
 * Slides the panel to its open or closed position.
 */
class PanelSlideRunnable implements Runnable {
	final SlidingPanel panel;
	
	PanelSlideRunnable(SlidingPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void run() {

        if (panel.state == PanelState.FLYING) {
            // For a fling, a positive velocity closes the panel unless its closed side is the
            // negative one (position 0 or 2), where it opens it; for example, position 1 with
            // velocity 800 gives false ^ true, which means closing.
            panel.closing = (panel.position == 0 || panel.position == 2)
                ^ panel.velocity > 0;
        }

        int fromX = 0, toX = 0, fromY = 0, toY = 0, duration;
        if (panel.orientation == 1) {
            // The closed offset is one content length away, negative for position 0.
            int closedPos = panel.contentHeight;
            if (panel.position == 0) {
                closedPos = -closedPos;
            }

            if (panel.closing) {
                fromY = 0;
                toY = closedPos;
            } else {
                fromY = closedPos;
                toY = 0;
            }

            if (panel.state == PanelState.TRACKING) {
                // slide to the nearer end
                if (Math.abs(panel.trackY - fromY) < Math.abs(panel.trackY - toY)) {
                    panel.closing = !panel.closing;
                    toY = fromY;
                }
                fromY = (int) panel.trackY;
            } else if (panel.state == PanelState.FLYING) {
                fromY = (int) panel.trackY;
            }

            // Linear flings take distance over speed in ms with a 20 ms floor (300 pixels at 1500
            // per second give 200 ms); otherwise animationDuration is scaled by the share of the
            // content length left, so 150 of 300 pixels at 400 ms gives 200 ms.
            duration = (panel.state == PanelState.FLYING && panel.linearFlying)
                ? Math.max((int) (Math.abs((toY - fromY)
                    / panel.velocity) * 1000.f), 20)
                : panel.animationDuration * Math.abs(toY - fromY)
                    / panel.contentHeight;
        } else {
            // The horizontal case mirrors the vertical one, with position 2 as the negative side.
            int closedPos = panel.contentWidth;
            if (panel.position == 2) {
                closedPos = -closedPos;
            }

            if (panel.closing) {
                fromX = 0;
                toX = closedPos;
            } else {
                fromX = closedPos;
                toX = 0;
            }

            if (panel.state == PanelState.TRACKING) {
                // slide to the nearer end
                if (Math.abs(panel.trackX - fromX) < Math.abs(panel.trackX - toX)) {
                    panel.closing = !panel.closing;
                    toX = fromX;
                }
                fromX = (int) panel.trackX;
            } else if (panel.state == PanelState.FLYING) {
                fromX = (int) panel.trackX;
            }

            duration = (panel.state == PanelState.FLYING && panel.linearFlying)
                ? Math.max((int) (Math.abs((toX - fromX)
                    / panel.velocity) * 1000.f), 20)
                : panel.animationDuration * Math.abs(toX - fromX)
                    / panel.contentWidth;
        }

        // The track offsets are cleared because the animation itself now starts from the tracked
        // position.
        panel.trackX = 0;
        panel.trackY = 0;

        // A zero comes from no distance left or from a proportional result truncated to 0, so the
        // end state is applied directly.
        if (duration == 0) {
            // No animation
            panel.state = PanelState.READY;
            if (panel.closing) {
                panel.content.setVisibility(View.GONE);
            }

            panel.finishSlide();
        } else {
            TranslateAnimation anim = new TranslateAnimation(
                fromX,
                toX,
                fromY,
                toY);

            anim.setDuration(duration);
            // Linear flings keep a constant speed to match the distance-over-speed duration; other
            // slides use the panel's interpolator when one is set.
            if (panel.state == PanelState.FLYING && panel.linearFlying) {
                anim.setInterpolator(new LinearInterpolator());
            } else {
                if (panel.interpolator != null) {
                    anim.setInterpolator(panel.interpolator);
                }
            }
            
            panel.startAnimation(anim);
        }
    }
}
