/*
 * Holds a map, a queue and a counter that clear empties together under the object's lock before
 * requesting a garbage collection.
 */
package nl.obvorix.framework.cache;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public final class ObjectCache {
    private Map entries = new HashMap();
    private Queue pending = new LinkedList();
    private int count;

    public final synchronized void clear() {
        this.entries.clear();
        this.pending.clear();
        this.count = 0;
        System.gc();
    }
}
