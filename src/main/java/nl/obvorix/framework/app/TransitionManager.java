/*
 * Starts activities and applies stored enter and exit animations around starts and finishes. The
 * animation ids are static, so every caller shares them, and they stay 0 until set. Each target
 * class passes through resolveClass, which swaps in a class mapped in classMap and otherwise keeps
 * the requested one. Animations are applied only when the platform level is at least 5.
 */
package nl.obvorix.framework.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class TransitionManager {

    private static TransitionManager instance;

    private static int enterAnim;
    private static int exitAnim;

    private static int finishEnterAnim;
    private static int finishExitAnim;
    // overridePendingTransition needs API level 5
    private boolean supportsTransitions = Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR;
    private Map classMap = new HashMap();

    private TransitionManager() {
    }

    public static final TransitionManager getInstance() {
        if (instance == null) {
            instance = new TransitionManager();
        }

        return instance;
    }

    public static final void setTransitionAnimations(int enterAnim, int exitAnim) {
        TransitionManager.enterAnim = enterAnim;
        TransitionManager.exitAnim = exitAnim;
    }

    public static final void setFinishAnimations(int finishEnterAnim,
            int finishExitAnim) {
        TransitionManager.finishEnterAnim = finishEnterAnim;
        TransitionManager.finishExitAnim = finishExitAnim;
    }

    public void launch(Activity source, Class target) {
        launchWithIntent(source, target, new Intent());
    }

    public void launchWithIntent(Activity source, Class target, Intent intent) {
        intent.setClass(source, resolveClass(target));
        startWithTransition(source, intent);
    }

    public void startWithTransition(Activity sourceActivity, Intent launchIntent) {
        // The animation override comes after startActivity because it applies to the transition
        // that was just started.
        sourceActivity.startActivity(launchIntent);

        if (this.supportsTransitions) {
            ActivityAnimator.overrideTransition(sourceActivity, enterAnim,
                    exitAnim);
        }

    }

    public void applyFinishTransition(Activity source) {
        // Called from the delegate's onFinish, after the platform finish has run.
        if (this.supportsTransitions) {
            ActivityAnimator.overrideTransition(source, finishEnterAnim,
                    finishExitAnim);
        }
    }

    public Class resolveClass(Class source) {
        Class mappedClass = (Class) classMap.get(source);
        // A missing entry, including a lookup for a null source, falls back to the source class
        // itself.
        return mappedClass != null ? mappedClass : source;
    }

}
