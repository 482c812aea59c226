/*
 * Expects msg.obj to be an Object array holding an EventListener and then an Event, and passes the
 * event to that listener.
 */
package nl.obvorix.framework.os.dispatch;

import android.os.Handler;
import android.os.Message;

class DispatchHandler extends Handler {
	final HandlerDispatcher dispatcher;
	
	DispatchHandler(HandlerDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	
	@Override
	public void handleMessage(Message msg) {
		EventListener listener = (EventListener)((Object[])msg.obj)[0];
		listener.onEvent((Event)((Object[])msg.obj)[1]);
	}
}
