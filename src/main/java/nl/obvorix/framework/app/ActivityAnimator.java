/*
 * Wraps the platform call that sets the enter and exit animations for an activity's next
 * transition.
 */
package nl.obvorix.framework.app;

import android.app.Activity;

class ActivityAnimator // VERSION.SDK 5 and greater API 5
{
	ActivityAnimator()
	{
	}

	public static final void overrideTransition(Activity sourceActivity, int enterAnim, int exitAnim)
	{
		sourceActivity.overridePendingTransition(enterAnim, exitAnim);
	}
}
