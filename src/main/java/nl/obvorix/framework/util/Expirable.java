/*
 * Marker interface with no methods; ExpiringCache uses its instances as timestamp keys.
 */
package nl.obvorix.framework.util;

public interface Expirable {
}
