/*
 * Looks up views by id for a support fragment. It searches the view given to setSource or, when
 * that is null, the fragment's own view, and falls back to the fragment's activity when that view
 * lacks the id. It throws when no fragment is set or when there is neither a view nor an activity.
 * A miss everywhere returns null.
 */
package nl.obvorix.framework.binding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentFinder implements ResourceFinder {
	private Fragment fragment;
	private View view;
	
	public void setSource(Fragment fragment, View view) {
		if(fragment == null) {
			throw new IllegalArgumentException("fragment is null, aborting.");
		}
		
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public Object find(Class type, int resourceId) {
		if(this.fragment == null) {
			throw new IllegalStateException("this.fragment is null, aborting.");
		}
		
		View view;
		
		if(this.view != null) {
			view = this.view;
		} else {
			view = this.fragment.getView();
		}
		
		Activity act = this.fragment.getActivity();
		
		View v;
		if(view != null) {
			v = view.findViewById(resourceId);
	
			if(v == null && act != null) {
				v = act.findViewById(resourceId);
			}
		} else {
			if(act == null) {
				throw new IllegalStateException("The fragment has no valid view or parent activity");
			}
			
			v = act.findViewById(resourceId);	
		} 
		
		return v;
	}
	
	public void clear() {
		this.fragment = null;
		this.view = null;
	}
}
