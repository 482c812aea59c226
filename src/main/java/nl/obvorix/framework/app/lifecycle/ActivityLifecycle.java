/*
 * Defines the six callbacks an activity forwards to its delegate, each named after the platform
 * callback it mirrors.
 */
package nl.obvorix.framework.app.lifecycle;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityLifecycle {

    public abstract void onResume();

    public abstract void onActivityResult(int requestCode, int resultCode,
            Intent data);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onPause();

    public abstract void onFinish();

    public abstract void onDestroy();

}
