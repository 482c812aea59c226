/*
 * Owns a private object cache and empties it on request.
 */
package nl.obvorix.framework.cache.control;

import nl.obvorix.framework.cache.ObjectCache;

public class CacheClearer {

    private ObjectCache cache = new ObjectCache();

    public void clearCache() {
        cache.clear();
    }

}
