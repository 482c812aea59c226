/*
 * Finds views by id under one root view given at construction. With the no-argument constructor
 * the view is null and every find throws.
 */
package nl.obvorix.framework.binding;

import android.view.View;

public class ViewFinder implements ResourceFinder {
	private View view;
	
	public ViewFinder() {
		this(null);
	}

	public ViewFinder(View view) {
		this.view = view;
	}
	
	@Override
	public Object find(Class type, int resourceId) {
		if(view == null) {
			throw new IllegalArgumentException("this.view is null, aborting.");
		}
		
		return this.view.findViewById(resourceId);
	}
}
