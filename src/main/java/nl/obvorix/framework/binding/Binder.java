/*
 * Static entry points that fill @BindView fields of an activity or support fragment. Each bind
 * loads a shared finder with its source, lets the shared FieldInjector set the fields, then clears
 * the finder. bind(Class) only fills the injector's caches and sets no fields. The finders are
 * static and unsynchronized, so concurrent binds would share one finder.
 */
package nl.obvorix.framework.binding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class Binder {
	private static FieldInjector fieldInjector = new FieldInjector();
	private static ActivityFinder activityFinder = new ActivityFinder();
	private static DialogFinder dialogFinder = new DialogFinder();
	private static ItemViewFinder itemViewFinder = new ItemViewFinder();
	private static FragmentFinder fragmentFinder = new FragmentFinder();
	private static ViewFinder viewFinder = new ViewFinder();
	
	public static void bind(Fragment fragment, View v) {
		if(fragment == null) {
			throw new IllegalArgumentException("fragment is null, aborting.");
		}
		
		// A null v makes the finder use fragment.getView() instead.
		fragmentFinder.setSource(fragment, v);
		fieldInjector.injectFields(fragmentFinder, fragment);
		fragmentFinder.clear();
	}
	
	public static void bind(Activity target) {
		if(target == null) {
			throw new IllegalArgumentException("activity is null, aborting.");
		}
		
		activityFinder.setActivity(target);
		fieldInjector.injectFields(activityFinder, target);
		activityFinder.clear();
	}
	
	public static void bind(Class target) {
		fieldInjector.prepare(target);
	}
}
