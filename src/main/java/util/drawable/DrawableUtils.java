package util.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * Wraps the drawable so that tints apply on every API level.
     */
    public static Drawable wrap(Drawable drawable) {
        // Tint the returned wrapper, not the argument: on older releases a tint set on the
        // original is ignored.
        return DrawableCompat.wrap(drawable);
    }

    public static void setTint(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }
}
