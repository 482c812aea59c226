package nl.obvorix.framework.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * A version of android.widget.ViewFlipper that stops flipping instead of
 * failing when detaching throws an IllegalArgumentException on API levels 7 to 10.
 */
public class ViewFlipper extends android.widget.ViewFlipper {

    public ViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Build.VERSION.SDK is a string. Only API 7 to 10 swallow the exception; on other levels
        // it propagates.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_MR1 && Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.GINGERBREAD_MR1){
            try {
                super.onDetachedFromWindow();
            }
            catch (IllegalArgumentException e) {
                // Flipping is stopped because the normal detach threw before finishing.
                stopFlipping();
            }
        }
        else {
            super.onDetachedFromWindow();
        }
    }

}
