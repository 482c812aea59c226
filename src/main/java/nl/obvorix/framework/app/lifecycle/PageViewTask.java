/*
 * Background task that, when run on the worker pool, passes the tracker a path made of a slash
 * followed by the activity's class name relative to its package.
 */
package nl.obvorix.framework.app.lifecycle;

import com.google.android.apps.analytics.h;

import nl.obvorix.framework.tasks.BackgroundTask;

class PageViewTask extends BackgroundTask {

    final ActivityDelegateImpl delegate;

    PageViewTask(ActivityDelegateImpl delegate, Object... data) {
        super(data);
        this.delegate = delegate;
    }

    @Override
    public void execute() {
        h googleTracker = h.a();
        googleTracker.a("/" + delegate.activity.getLocalClassName());

    }

}
