package nl.obvorix.framework.binding;

import android.view.View;

import nl.obvorix.framework.widget.view.ViewHolder;

public class ItemViewFinder implements ResourceFinder {
	private ViewHolder holder;
	
	@Override
	public Object find(Class type, int resourceId) {
		return findView(type, resourceId);
	}
	
	public View findView(Class type, int resourceId) {
		// The holder field is never assigned in this class, so a holder must be present before any
		// lookup.
		if(holder == null) {
			throw new IllegalStateException("this.itemView is null, aborting.");
		}
		
		return holder.findView(resourceId);
	}
}
