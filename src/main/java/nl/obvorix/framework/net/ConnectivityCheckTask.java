/*
 * Timer task that checks the current activity's active network once. When no network is active or
 * it is disconnected, it marks the monitor disconnected and checking, then posts
 * SHOW_DISCONNECT_DIALOG to the monitor's handler, which shows the dialog on that handler's
 * thread. Both return paths clear scheduled so a later scheduleCheck can run.
 */
package nl.obvorix.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.TimerTask;

import nl.obvorix.framework.app.Application;

class ConnectivityCheckTask extends TimerTask {
	final ConnectivityMonitor owner;
	
	ConnectivityCheckTask(ConnectivityMonitor owner) {
		this.owner = owner; 
	}

	@Override
	public void run() {
		if(Application.getCurrentActivity() == null) {
			this.owner.scheduled = false;
			return;
		}
		
		ConnectivityManager cm = (ConnectivityManager) Application.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		if(cm.getActiveNetworkInfo() == null || cm.getActiveNetworkInfo().getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
			this.owner.disconnected = true;
			// checking stays true until the dialog is dismissed or fails to show, blocking further
			// checks.
			this.owner.checking = true;
			owner.handler.obtainMessage(ConnectivityHandler.SHOW_DISCONNECT_DIALOG, null).sendToTarget();
		}
		
		this.owner.scheduled = false;	
	}
}
