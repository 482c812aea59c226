/*
 * Tilts each LinearLayout child of a Gallery around its vertical axis by an angle that grows with
 * the child's distance from the gallery's centre, giving a cover-flow look. Both constructors
 * enable static transformations, so the framework calls getChildStaticTransformation for every
 * child at draw time. That method derives the angle from centerX, which onSizeChanged keeps
 * current. applyTransformation then turns the angle into the child's matrix through one shared
 * Camera.
 */
package nl.obvorix.framework.widget.gallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CoverFlow extends Gallery {

    private Camera camera;

    /**
     * Largest tilt in degrees, and also the scale factor: a child whose centre is one full child
     * width from the centre gets exactly this angle.
     */
    private int maxAngle = 70;
    /**
     * Holds the horizontal centre of the padded content area. It is only refreshed in
     * onSizeChanged, so it stays 0 until the first size change.
     */
    private int centerX;
    private int depthOffset = -120;

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.camera = new Camera();

        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.camera = new Camera();

        setStaticTransformationsEnabled(true);
    }

    private int computeCenter() {
        // Example: width 480 with 20 px padding on each side gives (480 - 40) / 2 + 20 = 240.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    private static int getViewCenter(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    protected boolean getChildStaticTransformation(View child,
                                                   Transformation t) {
        int childCenter = getViewCenter(child);
        int childWidth = child.getWidth();

        if((child instanceof LinearLayout)) {
            LinearLayout layout = (LinearLayout)child;
            t.clear();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            // Only exact equality lands here; a child 1 px off with width 200 gets 1 / 200 * 70 =
            // 0.35, which the int cast truncates to 0.
            if (childCenter == centerX) {
                for(int c = 0; c < layout.getChildCount(); c++) {
                    ImageView view = (ImageView)layout.getChildAt(0);
                    applyTransformation(view, t, 0);
                }
            } else {
                // Positive when the child lies left of centre. Example: centerX 240, childCenter
                // 120, childWidth 200 gives 120 / 200 * 70 = 42 degrees.
                int angle = (int) ((float) (centerX - childCenter) / childWidth * maxAngle);
                // Beyond one child width the angle is clamped; childCenter -100 gives 340 / 200 *
                // 70 = 119, which is cut to 70.
                if (Math.abs(angle) > maxAngle) {
                    angle = (angle >= 0) ? maxAngle : -maxAngle;
                }

                for(int c = 0; c < layout.getChildCount(); c++) {
                    ImageView view = (ImageView)layout.getChildAt(0);
                    applyTransformation(view, t, angle);
                }
            }
        } else {
            throw new IllegalStateException("Child should be of type 'LinearLayout'!");
        }

        // Returning true tells the Gallery to apply t when it draws this child.
        return true;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // centerX depends only on width and padding, so a size change is the only event that can
        // move it.
        centerX = computeCenter();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void applyTransformation(ImageView v, Transformation t, int angle) {
        final Camera camera = this.camera;
        final Matrix m = t.getMatrix();

        // The laid-out size, so that MATCH_PARENT or WRAP_CONTENT images turn around their centre too.
        final int height = v.getHeight();
        final int width = v.getWidth();
        // save and restore bracket the changes, so the shared Camera starts from its unmodified
        // state for every child.
        camera.save();

        // The same fixed z shift is applied to every child, including the centred one, so they all
        // sit at one depth before tilting.
        camera.translate(0f, 0f, 100f);
        camera.rotateY(angle);

        // Writes the camera's projection into t's own matrix, overwriting whatever t.clear() left
        // there.
        camera.getMatrix(m);

        // Moves the pivot from the top-left corner to the view centre by shifting to the origin,
        // rotating, and shifting back; a 200x300 image pivots at (100, 150).
        m.preTranslate(-(width / 2), -(height / 2));
        m.postTranslate(width / 2, height / 2);

        camera.restore();
    }
}
