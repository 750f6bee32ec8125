/*
 * Loads font assets into a static cache keyed by each FontAsset's index, then applies them to
 * TextViews. applyTypeface loads every font on its first use and then sets the cached typeface,
 * with the given style, on each view in the array. The cache and the loaded flag are static state
 * that all callers share.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.widget.TextView;

public class FontLoader {

    public enum FontAsset {
        GROBOLD(0, "fonts/grobold.ttf");

        private int index;
        private String path;

        FontAsset(int index, String path) {
            this.index = index;
            this.path = path;
        }

        /**
         * Searches every constant in turn and returns null when no constant has the index.
         */
        public static String pathForIndex(int index) {
            for (FontAsset fontAsset: values())
                if (fontAsset.index == index) return fontAsset.path;
            return null;
        }
    }

    private static SparseArray<Typeface> typefaces = new SparseArray<>();
    private static boolean loaded = false;

    public static void loadAll(Context context) {
        // Each loop position i is looked up as an index, so the cache keys match FontAsset
        // indices. With GROBOLD at index 0 as the only constant, i takes just the value 0.
        for (int i=0; i<FontAsset.values().length; i++)
            typefaces.put(i, Typeface.createFromAsset(context.getAssets(), FontAsset.pathForIndex(i)));
        loaded = true;
    }

    private static void applyTypeface(Context context, TextView[] views, FontAsset fontAsset, int style) {
        if (!loaded) loadAll(context);
        Typeface typeface = typefaces.get(fontAsset.index);
        // Null entries in the array are skipped, so callers may pass slots for views that are
        // absent.
        for (int i=0; i<views.length; i++)
            if (views[i]!=null) views[i].setTypeface(typeface, style);

    }

    public static void setTypeface(Context context, TextView[] views, FontAsset fontAsset) {
        applyTypeface(context, views, fontAsset, Typeface.NORMAL);
    }

}
