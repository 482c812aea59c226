/*
 * Wraps one private hash map and exposes no methods.
 */
package nl.obvorix.framework.cache.store;

import java.util.HashMap;

public class KeyValueStore {

    private HashMap values = new HashMap();
}
