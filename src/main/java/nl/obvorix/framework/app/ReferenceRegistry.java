/*
 * Keeps a lazily created singleton whose map can be emptied; the delegate empties it each time a
 * framework activity resumes.
 */
package nl.obvorix.framework.app;

import java.util.HashMap;
import java.util.Map;

public class ReferenceRegistry {
    private static ReferenceRegistry instance;
    private static int count = 0;

    private Map entries = new HashMap();

    private ReferenceRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static final synchronized ReferenceRegistry getInstance() {
        if (instance == null) {
            instance = new ReferenceRegistry();
        }

        return instance;
    }

    public void clearEntries() {
        entries.clear();

    }

}
