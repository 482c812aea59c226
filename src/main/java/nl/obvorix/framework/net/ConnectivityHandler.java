/*
 * Shows the disconnect dialog and reports its dismissal back to the monitor.
 * SHOW_DISCONNECT_DIALOG builds a dialog from DialogFactory for the current activity and arranges
 * for a DISCONNECT_DIALOG_DISMISSED message when it is dismissed. That message calls markChecked,
 * which clears checking and records the check time.
 */
package nl.obvorix.framework.net;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.log.Logger;
import nl.obvorix.framework.widget.dialog.DialogFactory;

final class ConnectivityHandler extends Handler {
	static final int SHOW_DISCONNECT_DIALOG = 0;
	static final int DISCONNECT_DIALOG_DISMISSED = 1;
	final ConnectivityMonitor owner;
	
	ConnectivityHandler(ConnectivityMonitor owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case SHOW_DISCONNECT_DIALOG:
			try {
				// A failure is logged and counts as a finished check, so checking starts again.
				Dialog dialog = DialogFactory.createDialog(Application.getCurrentActivity(), 4);
				dialog.setDismissMessage(this.obtainMessage(DISCONNECT_DIALOG_DISMISSED, null));
				dialog.show();
			} catch(Exception e) {
				Logger.error(e);
				owner.markChecked();
			}
			break;
		case DISCONNECT_DIALOG_DISMISSED:
			// This is the same object as owner, since only getInstance constructs the monitor.
			ConnectivityMonitor.getInstance().markChecked();
			break;
		}
	}
}
