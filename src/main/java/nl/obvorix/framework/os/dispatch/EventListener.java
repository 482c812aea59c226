/*
 * Callback for an Event; DispatchHandler calls onEvent on its handler's thread.
 */
package nl.obvorix.framework.os.dispatch;

public interface EventListener {
	public void onEvent(Event e);
}
