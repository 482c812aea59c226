/*
 * Lazily created singleton holding a listener map and a DispatchHandler. The DispatchHandler is
 * built with no looper argument, so it binds to the looper of the thread that first calls
 * getInstance.
 */
package nl.obvorix.framework.os.dispatch;

import android.os.Handler;

import java.util.HashMap;

public class HandlerDispatcher {
	private HashMap listeners = new HashMap();
	private Handler handler;
	private static HandlerDispatcher instance;
	
	private HandlerDispatcher() {
		this.handler = new DispatchHandler(this);
	}
	
	public static final HandlerDispatcher getInstance() {
		if(instance == null) {
			instance = new HandlerDispatcher();
		}
		
		return instance;
	}
}
