/*
 * Null-safe emptiness check for object arrays: null and length 0 both count as empty.
 */
package nl.obvorix.framework.util;

public class ArrayUtils {

    public static final boolean isEmpty(final Object[] obj) {

        return obj == null || obj.length == 0;
    }
}
