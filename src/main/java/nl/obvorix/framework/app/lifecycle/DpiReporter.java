package nl.obvorix.framework.app.lifecycle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.apps.analytics.h;

final class DpiReporter {

    public static final void setDpiDimension(Activity activity,
            h googleTracker, int id) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);

        // The id is raised after use, but callers do not see the change.
        googleTracker.a(id++, "DPI", metrics.densityDpi + "", 1);
    }

}
