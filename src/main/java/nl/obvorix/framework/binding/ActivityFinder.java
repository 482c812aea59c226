/*
 * Looks up the object for a bound field in an activity. A Fragment-typed field is looked up in the
 * support FragmentManager when the activity is a FragmentActivity; any other field is looked up as
 * a view, and if no view has the id, as a fragment. The activity must be set before find, and
 * clear drops it so no reference is kept between binds.
 */
package nl.obvorix.framework.binding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class ActivityFinder implements ResourceFinder {
	private Activity activity;
	
	public ActivityFinder() {
		this(null);
	}
	
	public ActivityFinder(Activity activity) {
		this.activity = activity;
	}

	public void setActivity(Activity activity) {
		if(activity == null) {
			throw new IllegalArgumentException("activity is null, aborting.");
		}
		
		this.activity = activity;
	}

	@Override
	public Object find(Class type, int resourceId) {
		if(activity == null) {
			throw new IllegalArgumentException("this.activity is null, aborting.");
		}
		
		FragmentManager fm = null;
		Object found = null;
		boolean isFragmentActivity = activity instanceof FragmentActivity;

		if(isFragmentActivity) {
			fm = ((FragmentActivity)activity).getSupportFragmentManager();
		}
		
		// A Fragment-typed field skips the view lookup, so a missing fragment returns null here
		// instead of throwing.
		if(Fragment.class.isAssignableFrom(type) && fm != null) {
			found = fm.findFragmentById(resourceId);
		} else {
			View view = activity.findViewById(resourceId);
			
			if(view != null) { 
				found = view; 
			} else if(isFragmentActivity && fm != null) {
				found = fm.findFragmentById(resourceId);
			} else {
				// Reached when no view has the id and there is no support FragmentManager, as with
				// a plain Activity.
				throw new IllegalArgumentException(String.format("No resourceId with resourceId `%d` was found", resourceId));	
			}
		}
		
		return found;
	}
	
	public void clear() {
		this.activity = null;
	}
}
