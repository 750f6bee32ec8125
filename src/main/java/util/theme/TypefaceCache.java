/*
 * Loads typefaces from the assets fonts folder by path and stores them in a static MemoryCache,
 * which later calls check first under a lock.
 */
package util.theme;

import android.content.Context;
import android.graphics.Typeface;

import cache.MemoryCache;

public class TypefaceCache {
    private static final MemoryCache<String, Typeface> typefaces = new MemoryCache<>();

    public static Typeface getTypeface(Context context, String typefacePath) {
        synchronized (typefaces) {
            if (!typefaces.containsKey(typefacePath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", typefacePath));
                    typefaces.put(typefacePath, t);
                } catch (RuntimeException e) {
                    // A failed load returns null and stores nothing, so the next call tries again.
                    return null;
                }
            }
            return typefaces.get(typefacePath);
        }
    }
}
