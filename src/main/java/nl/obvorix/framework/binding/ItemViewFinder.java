/*
 * Resolves ids through the held ViewHolder's findView; find and findView ignore the field type.
 * setHolder must be called before any lookup.
 */
package nl.obvorix.framework.binding;

import android.view.View;

import nl.obvorix.framework.widget.view.ViewHolder;

public class ItemViewFinder implements ResourceFinder {
	private ViewHolder holder;
	
	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public Object find(Class type, int resourceId) {
		return findView(type, resourceId);
	}
	
	public View findView(Class type, int resourceId) {
		// A holder must be set before any lookup.
		if(holder == null) {
			throw new IllegalStateException("this.itemView is null, aborting.");
		}
		
		return holder.findView(resourceId);
	}
}
