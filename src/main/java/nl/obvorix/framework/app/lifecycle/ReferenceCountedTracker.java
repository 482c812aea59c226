/*
 * Counts holders of one tracker instance, created lazily with the app's analytics account and an
 * interval of 20. Only an acquire that moves the count up from 0 calls the tracker with the
 * context. A release that leaves the count at 0 makes the closing tracker call.
 */
package nl.obvorix.framework.app.lifecycle;

import android.content.Context;

import com.google.android.apps.analytics.h;

import nl.obvorix.framework.app.Application;

public class ReferenceCountedTracker {

    protected static ReferenceCountedTracker instance;

    protected int referenceCount = 0;

    protected String trackingId;

    protected Integer dispatchInterval;

    protected ReferenceCountedTracker(String trackingId, int dispatchInterval) {
        this.trackingId = trackingId;
        this.dispatchInterval = dispatchInterval;
    }

    protected ReferenceCountedTracker(String trackingId) {
        this(trackingId, 20);
    }

    public void acquire(Context context) {
        // the tracker is started only for the first holder
        if (referenceCount == 0) {
            h.a().a(trackingId, context);
        }

        referenceCount++;
    }

    public void release() {
        // Clamped at zero, so an extra release keeps the count at 0 and still makes the closing
        // call again.
        referenceCount = Math.max(referenceCount - 1, 0);

        if (referenceCount == 0) {
            h.a().d();
        }
    }

    public static ReferenceCountedTracker getInstance() {
        if (instance == null) {
            instance = new ReferenceCountedTracker(
                    Application.getAnalyticsAccount());
        }

        return instance;
    }

}
