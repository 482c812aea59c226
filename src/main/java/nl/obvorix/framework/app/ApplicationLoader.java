/*
 * Shows a splash activity that records its creation time, updates the stored first-run flag and
 * queues a loader task on the worker pool on each resume. That task runs onLoad, preloads classes
 * while time remains and sleeps out the rest of minDuration. Only after that are the target
 * activity started and the splash finished. Subclasses supply onLoad and may override the layout
 * and the preload list.
 */
package nl.obvorix.framework.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import nl.obvorix.framework.binding.Binder;

public abstract class ApplicationLoader extends Activity {

    /**
     * Minimum time in milliseconds the loader stays on screen, measured from onCreate.
     */
    protected int minDuration = 1250;

    private long startTime;
    private Class targetClass;

    public ApplicationLoader(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        SharedPreferences preferences = getSharedPreferences(
                "framework_general", MODE_PRIVATE);
        // The first-run flag is true only on the very first launch.
        Application.setFirstTimeStartingUp(preferences.getBoolean(
                "firstTimeStartingUp", true));
        // Stores false after the first launch so later launches read it; commit writes
        // synchronously.
        if (Application.isFirstTimeStartingUp()) {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTimeStartingUp", false);
            editor.commit();
        }

        // A value of -1 means no layout. getContentLayout is called twice, so an override must
        // return the same value both times.
        if (getContentLayout() != -1) {
            setContentView(getContentLayout());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this activity queues the loader again.
        scheduleLoader();
    }

    protected Class getTargetClass() {
        return targetClass;
    }

    public int getContentLayout() {
        return -1;
    }

    public void scheduleLoader() {
        Application.getWorkerPool().enqueue(new LoaderTask(this));
    }

    public abstract void onLoad();

    final long getRemainingDelay() {
        // Example: created at 1000 ms and checked at 1800 ms gives 800 elapsed and 450 remaining
        // with the default 1250; at or past 1250 ms elapsed it returns 0.
        long duration = System.currentTimeMillis() - startTime;
        if (duration < minDuration) {
            return this.minDuration - duration;
        } else
            return 0;
    }

    protected Class[] getPreloadClasses() {
        return null;
    }

    final void preloadClasses() {
        Class[] preloadClasses = getPreloadClasses();

        if (preloadClasses != null) {

            for (int i = 0; i < preloadClasses.length; ++i) {

                // Preloading stops once the minimum duration is used up, and any classes left in
                // the list are not bound.
                if (getRemainingDelay() <= 0) {
                    return;
                }

                Binder.bind(preloadClasses[i]);
            }

        }

    }

    public void launchTarget() {
        startActivity(new Intent(this, targetClass));
    }

}
