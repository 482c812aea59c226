package nl.obvorix.framework.app;

import nl.obvorix.framework.tasks.BackgroundTask;
import nl.obvorix.framework.tasks.TaskResults;
import nl.obvorix.framework.util.log.Logger;

/**
 * Runs the loader on the worker pool, then starts the target activity once the result comes back
 * and finishes the splash, so that back from the target leaves the app.
 */
class LoaderTask extends BackgroundTask {

    final ApplicationLoader loader;

    LoaderTask(ApplicationLoader loader, Object... params) {
        super(params);
        this.loader = loader;
    }

    @Override
    public void execute() {
        // Sets the loader as current so its onLoad sees it.
        Application.setCurrentActivity(loader);
        loader.onLoad();
        loader.preloadClasses();

        // keep the loader visible for at least its minimum duration
        long remaining = loader.getRemainingDelay();
        if (remaining > 0) {
            try {

                Thread.sleep(remaining);
            } catch (InterruptedException e) {
                // An interrupt is logged and the sleep ends early, so the target may start before
                // the minimum time.
                Logger.error(e);
            }
        }

    }

    @Override
    public void onResult(TaskResults results) {
        loader.launchTarget();
        loader.finish();
    }

}
