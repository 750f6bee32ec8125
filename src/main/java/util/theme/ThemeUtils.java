/*
 * Static helpers for reading theme attributes, deriving colors, and showing or hiding the soft
 * keyboard for a MaterialDialog. Each attribute reader resolves one attribute through
 * obtainStyledAttributes on a single-element array, reads index 0 with a fallback, and recycles
 * the TypedArray in a finally block. createTextColorStateList, withAlpha and getColorAttr feed one
 * another, so text colors, disabled colors and hint colors all follow the theme's primary text
 * color.
 */
package util.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import compat.ColorCompat;

import com.afollestad.materialdialogs.GravityEnum;
import app.settings.MaterialDialog;

public class ThemeUtils {

    /**
     * Scales the color's existing alpha and keeps RGB; for an opaque color and part 0.4, alpha
     * becomes round(255 × 0.4) = 102.
     */
    public static int withAlpha(int color, float part) {
        return Color.argb(Math.round(Color.alpha(color) * part), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A baseColor of 0 means the theme's primary text color is used, so fully transparent black
     * cannot be requested. The disabled state comes first because a ColorStateList takes the first
     * matching state set, and the empty set matches everything.
     */
    public static ColorStateList createTextColorStateList(Context context, int baseColor) {
        int primary = ThemeUtils.getColorAttr(context, android.R.attr.textColorPrimary);
        if (baseColor == 0) {
            baseColor = primary;
        }
        final int disabledColor = ThemeUtils.withAlpha(baseColor, 0.4f);
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        disabledColor,
                        baseColor
                });
    }

    public static int getColor(Context context, int colorId) {
        return ColorCompat.getColor(context, colorId);
    }

    public static int getHintTextColor(Context context) {
        int primaryTextColor = ThemeUtils.getColorAttr(context, android.R.attr.textColorPrimary);
        // Dark primary text implies a light background, so hints are black; either way the alpha
        // is round(255 × 0.3) = 77.
        final boolean isLightTheme = isDarkColor(primaryTextColor);
        return withAlpha(isLightTheme ? Color.BLACK : Color.WHITE, 0.3f);
    }

    // Maps the gravity to the integer stored in the theme attribute
    private static int toAlignmentFlag(GravityEnum value) {
        // Must mirror the switch in getGravityAttr; START and anything unlisted map to 0.
        switch (value) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        // The cast fails if dialog is not a MaterialDialog; dialogs without an input field are
        // left alone.
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null)
            return;
        InputMethodManager inputMethodManager = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View focusedView = materialDialog.getCurrentFocus();
            // Falls back to the dialog's root view when nothing has focus; with no token there is
            // nothing to hide.
            IBinder token = focusedView != null ? focusedView.getWindowToken() : materialDialog.getView().getWindowToken();
            if (token != null) {
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public static boolean isDarkColor(int color) {
        // Weighted brightness uses 0.299, 0.587 and 0.114 per channel, and the color counts as
        // dark when brightness is at most half. Pure red gives 1 − 0.299 = 0.701, so dark; gray
        // 128 gives 1 − 0.502 = 0.498, so not dark.
        return 1.0d - (0.299d * Color.red(color) + 0.587d * Color.green(color) + 0.114d * Color.blue(color)) / 255.0d >= 0.5d;
    }

    public static <T> boolean containsElement(T searchFor, T[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        // A linear scan using each item's equals, so a null element reached before a match throws
        // NullPointerException.
        for (T item : data) {
            if (item.equals(searchFor)) {
                return true;
            }
        }
        return false;
    }

    public static ColorStateList getColorStateListAttr(Context context, int attr, ColorStateList defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            if (value == null) return defaultValue;

            // A plain color int becomes a two-state list with a derived disabled color; a value of
            // 0 here becomes the primary text color.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
                return createTextColorStateList(context, value.data);

            // Resource references are loaded as lists; a null result falls back to defaultValue.
            final ColorStateList result = a.getColorStateList(0);
            return result != null ? result : defaultValue;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, int attr) {
        // An absent attribute reads as false.
        return ThemeUtils.getBooleanAttrOr(context, attr, false);
    }

    public static boolean getBooleanAttrOr(Context context, int attr, boolean defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getColorAttr(Context context, int attr) {
        // Returns 0 when the attribute is absent, which is the same value as transparent black.
        return ThemeUtils.getColorAttrOr(context, attr, 0);
    }

    public static int getColorAttrOr(Context context, int attr, int defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionPixelSizeAttr(Context context, int attr) {
        // Returns -1 when the attribute is absent.
        return ThemeUtils.getDimensionPixelSizeAttrOr(context, attr, -1);
    }

    private static int getDimensionPixelSizeAttrOr(Context context, int attr, int defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableAttr(Context context, int attr) {
        // Returns null when the attribute is absent or holds no drawable.
        return ThemeUtils.getDrawableAttrOr(context, attr, null);
    }

    private static Drawable getDrawableAttrOr(Context context, int attr, Drawable defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final Drawable d = a.getDrawable(0);
            return d != null ? d : defaultValue;
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum getGravityAttr(Context context, int attr, GravityEnum defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // defaultValue is turned into the stored integer so that an absent attribute maps back
            // to it: absent with END reads 2 and returns END. Unknown values become START.
            switch (a.getInt(0, toAlignmentFlag(defaultValue))) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            a.recycle();
        }
    }

    public static String getStringAttr(Context context, int attr) {
        final TypedValue outVal = new TypedValue();
        // The boolean result is ignored: when the attribute does not resolve, outVal.string stays
        // null and null is returned; a non-String CharSequence makes the cast throw.
        context.getTheme().resolveAttribute(attr, outVal, true);
        return (String) outVal.string;
    }

    public static void setBackgroundCompat(View vw, Drawable drawable) {
        // Before Jelly Bean only setBackgroundDrawable exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vw.setBackgroundDrawable(drawable);
        } else {
            vw.setBackground(drawable);
        }
    }


    public static void showKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null)
            return;
        // Posting defers the focus and keyboard request to the input view's message queue, after
        // the current call returns.
        materialDialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(materialDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
