/*
 * Gives preference screens the same delegate hooks as the base activity for create, resume, finish
 * and destroy only.
 */
package nl.obvorix.framework.app;

import android.os.Bundle;

import nl.obvorix.framework.app.lifecycle.ActivityDelegateImpl;

public class PreferenceActivity extends android.preference.PreferenceActivity {

    private ActivityDelegateImpl lifecycle = new ActivityDelegateImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The delegate runs before the platform resume, matching the order used by the base
        // activity.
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

}
