/*
 * Provides a base activity that hands six lifecycle callbacks to a delegate built from itself.
 * Create, finish and destroy run the platform step before the delegate. Resume, pause and activity
 * result run the delegate first, so the delegate attaches or detaches the current activity before
 * the platform callback returns.
 */
package nl.obvorix.framework.app;

import android.content.Intent;
import android.os.Bundle;

import nl.obvorix.framework.app.lifecycle.ActivityDelegateImpl;
import nl.obvorix.framework.app.lifecycle.ActivityLifecycle;

/**
 * Activity that forwards its lifecycle callbacks to an
 * {@link ActivityLifecycle} delegate.
 */
public class Activity extends android.app.Activity {

    /**
     * Built from the activity itself, so the delegate always refers to this instance.
     */
    private final ActivityLifecycle lifecycle = new ActivityDelegateImpl(this);

    // lifecycle delegation
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycle.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        lifecycle.onResume();

        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();

        lifecycle.onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        lifecycle.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycle.onPause();

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

}
