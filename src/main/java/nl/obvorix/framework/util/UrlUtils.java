/*
 * Delimiter characters for URL query strings, boxed as Character objects, and a check that treats
 * null and "" alike as an empty URL.
 */
package nl.obvorix.framework.util;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static final Object EQUALS = '=';
    public static final Object QUESTION = '?';
    public static final Object AMPERSAND = '&';

    private static Map cache = new HashMap();

    public static boolean isEmpty(String url) {
        return url == null || "".equals(url);
    }
}
