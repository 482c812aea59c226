/*
 * Looks up views by id in the held dialog and throws IllegalStateException when no dialog is held.
 */
package nl.obvorix.framework.binding;

import android.app.Dialog;

public class DialogFinder implements ResourceFinder {
	private Dialog dialog;

	@Override
	public Object find(Class type, int resourceId) {
		if(this.dialog == null) {
			throw new IllegalStateException("this.dialog is null, aborting.");
		}
		
		return this.dialog.findViewById(resourceId);
	}
}
