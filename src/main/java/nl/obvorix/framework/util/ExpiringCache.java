/*
 * Tracks entries in a BlockingStack alongside a map from each entry to a millisecond timestamp.
 * evictExpired deletes from both every entry stamped more than 5000 ms before the check. Matches
 * are gathered in expired first and removed in a second pass, because removing from a HashMap
 * while walking its key set throws ConcurrentModificationException.
 */
package nl.obvorix.framework.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public abstract class ExpiringCache {

    private Queue  queue = new BlockingStack();

    private Map timestamps = new HashMap();

    private List expired = new ArrayList();

    /**
     * Removes every entry whose timestamp is more than five seconds old.
     */
    public synchronized void evictExpired() {

        for(Expirable o : (Set<Expirable>) timestamps.keySet()) {

            long now = System.currentTimeMillis();
            // An entry stamped at 10000 goes once now passes 15000; at exactly 15000 it stays.
            if( ((Long) timestamps.get(o)) + 5000L < now ) {

                expired.add(o);
            }
        }

        for(Expirable o : (List<Expirable>) expired) {

            queue.remove(o);
            timestamps.remove(o);
        }

        expired.clear();
    }


}
