/*
 * Marker type for values passed to EventListener.onEvent; it declares no methods.
 */
package nl.obvorix.framework.os.dispatch;

public interface Event {
}
