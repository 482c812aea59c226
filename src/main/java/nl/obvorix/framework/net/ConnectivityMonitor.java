/*
 * Singleton that reacts to network state changes and, after a disconnect, runs a delayed check
 * that may show a disconnect dialog. A DISCONNECTED state calls scheduleCheck, and a CONNECTED
 * state clears disconnected. The check runs as a ConnectivityCheckTask, ConnectivityHandler shows
 * the dialog, and markChecked ends the cycle. The checking and scheduled flags keep at most one
 * check in flight, and a known disconnect is checked again only 10000 ms after the last
 * markChecked.
 */
package nl.obvorix.framework.net;

import android.net.NetworkInfo;

import java.util.List;
import java.util.Timer;
import java.util.Vector;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.ExpiringCache;

public class ConnectivityMonitor extends ExpiringCache {
	private static ConnectivityMonitor instance;
	private long lastCheckTime = 0;
	private boolean enabled = true;
	// Written on the timer thread and read on the main thread.
	volatile boolean disconnected = false;
	volatile boolean checking = false;
	volatile boolean scheduled = false;
	private List pendingListeners = new Vector();
	private long lastConnectedTime = System.currentTimeMillis();
	final ConnectivityHandler handler;
	private Timer timer;
	
	private ConnectivityMonitor() {
		Application.getWorkerPool().addRecyclable(this);
		this.handler = new ConnectivityHandler(this);
	}
	
	public static synchronized ConnectivityMonitor getInstance() {
		if(instance == null) {
			instance = new ConnectivityMonitor();
		}
		
		return instance;
	}
	
	private synchronized void scheduleCheck() {
		// For example, while disconnected with lastCheckTime at 100000, a new check is allowed
		// only once the clock passes 110000. While disconnected is false, only enabled, checking
		// and scheduled decide.
		if(this.enabled && (!this.disconnected || (this.lastCheckTime + 10000) < System.currentTimeMillis()) && !this.checking && !this.scheduled) {
			this.scheduled = true;
			// The check runs 1000 ms later on the monitor's one Timer thread, made for the first check.
			if(timer == null) {
				timer = new Timer();
			}
			timer.schedule(new ConnectivityCheckTask(this), 1000);
		}
	}
	
	public void onNetworkStateChanged(NetworkInfo.DetailedState detailedState) {
		if(detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
			this.scheduleCheck();
		} else if(detailedState == NetworkInfo.DetailedState.CONNECTED) {
			this.disconnected = false;
			this.lastConnectedTime = System.currentTimeMillis();
		}
	}
	
	public void markChecked() {
		this.checking = false;
		this.lastCheckTime = System.currentTimeMillis();
	}
}
