/*
 * A process-wide static map from string keys to Typefaces, created empty when the class loads.
 */
package app.switchanim;

import android.graphics.Typeface;

import java.util.HashMap;

// Typefaces cached by key
public class TypefaceCache {

    public static HashMap<String, Typeface> cache;

    static {
        cache = new HashMap<>();
    }

}
