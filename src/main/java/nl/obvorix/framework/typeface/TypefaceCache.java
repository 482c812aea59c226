/*
 * Loads each font from the assets once and hands back the same Typeface for later requests of that
 * name, across all contexts.
 */
package nl.obvorix.framework.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
	private static Map cache = new HashMap();
	
    public final static Typeface getTypeface(Context context, String fontName) {
    	Typeface typeface = (Typeface) cache.get(fontName);
        if (typeface == null) {
        	// A name that is not yet cached is read from the fonts folder, so title.ttf loads
        	// fonts/title.ttf.
        	typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            
            cache.put(fontName, typeface);
        }
        return typeface;
    }
}
