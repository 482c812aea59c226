/*
 * Implements the shared lifecycle hooks for framework activities. Each create, resume and
 * activity-result call records the activity as current in Application, which also sets up
 * databases the first time. Pause clears the current activity. In debug mode, create acquires the
 * reference-counted tracker and passes the app label, version and screen density to tracker calls.
 * Also in debug mode, resume queues a page-view task at priority 0, and destroy releases the
 * tracker.
 */
package nl.obvorix.framework.app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;

import com.google.android.apps.analytics.h;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.app.ReferenceRegistry;
import nl.obvorix.framework.app.TransitionManager;

public class ActivityDelegateImpl implements ActivityLifecycle {

    /**
     * Package-visible so PageViewTask can read the activity's class name.
     */
    Activity activity;

    public ActivityDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets a 32-bit RGBA window format.
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);

        if (Application.isDebugMode()) {
            ReferenceCountedTracker.getInstance().acquire(activity.getApplication());

            h googleTracker = h.a();

            googleTracker.a(Application.isTestMode());
            googleTracker.a(Application.getAppLabel(),
                    Application.getVersionName());

            // Density is read only on platform level 4 or higher, and any exception in this block
            // is ignored, including one from a non-numeric SDK string.
            try {
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.DONUT) {
                    DpiReporter.setDpiDimension(activity, googleTracker, 1);
                }
            } catch (Exception e) {

            }

            googleTracker.a(1, "APPLICATION.NAME", Application.getAppLabel(),
                    1);
            googleTracker.a(2, "APPLICATION.VERSION",
                    Application.getVersionName(), 1);
        }

        // Runs last, after debug tracking, so database setup sees this activity as current.
        Application.onActivityAttached(activity);
    }

    @Override
    public void onResume() {

        if (Application.isDebugMode()) {
            Application.getWorkerPool().enqueueAtPriority(0,
                    new PageViewTask(this));
        }

        Application.onActivityAttached(activity);

        // Emptied on each resume of any framework activity.
        ReferenceRegistry.getInstance().clearEntries();

    }

    @Override
    public void onPause() {
        Application.detachActivity();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Attaches again because onPause may have detached the activity while it waited for the
        // result.
        Application.onActivityAttached(activity);

    }

    @Override
    public void onFinish() {
        TransitionManager.getInstance().applyFinishTransition(activity);

    }

    @Override
    public void onDestroy() {
        if (Application.isDebugMode()) {

            h googleTracker = h.a();
            googleTracker.b();

            // Releases the tracker acquired in onCreate; both happen only in debug mode, so each
            // acquire is paired with a release.
            ReferenceCountedTracker.getInstance().release();

        }

    }

}
