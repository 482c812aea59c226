/*
 * Reads the default display's density in dpi and passes it as a decimal string, together with the
 * given id, to a tracker call.
 */
package nl.obvorix.framework.app.lifecycle;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.apps.analytics.h;

final class DpiReporter {

    public static final void setDpiDimension(Activity activity,
            h googleTracker, int id) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        googleTracker.a(id, "DPI", metrics.densityDpi + "", 1);
    }

}
