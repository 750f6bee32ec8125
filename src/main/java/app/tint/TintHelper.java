package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import app.settings.DrawableIds;
import app.settings.ThemeColors;
import util.drawable.DrawableUtils;
import util.res.ResourceUtils;
import util.theme.ThemeUtils;

/**
 * Tints form widgets, using tint lists on API 21+ and wrapped drawables or colour filters on older
 * versions.
 */
public class TintHelper {

    /**
     * States are matched in order and the first match wins. Disabled, then neither pressed nor
     * focused, both get the theme colour. Anything else (pressed or focused) gets darkColor.
     */
    private static ColorStateList createTintList(Context context, int darkColor) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        int i = 0;
        states[i] = new int[]{-android.R.attr.state_enabled};
        colors[i] = ThemeUtils.getColorAttr(context, ThemeColors.colorAttr);
        i++;
        states[i] = new int[]{ -android.R.attr.state_pressed, -android.R.attr.state_focused};
        colors[i] = ThemeUtils.getColorAttr(context, ThemeColors.colorAttr);
        i++;
        // An empty state set matches everything, so it must stay last.
        states[i] = new int[]{};
        colors[i] = darkColor;
        return new ColorStateList(states, colors);
    }

    /**
     * Colors the cursor of an EditText to a passed color.
     *
     * @param editText The EditText to tint
     * @param color The color to tint the cursor to
     */
    private static void tintCursor(EditText editText, @ColorInt int color) {
        // Reads private TextView fields by reflection. Any failure, such as a field missing on
        // this platform version, is caught and only logged, and the cursor is left untinted.
        try {
            // Get the cursor resource ID
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // Get the drawables and set a color filter
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ResourceUtils.getDrawable(editText.getContext(), drawableResId);
            drawables[1] = ResourceUtils.getDrawable(editText.getContext(), drawableResId);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("RestrictedApi")
    public static void tintCheckBox(@NonNull CheckBox checkBox, @ColorInt int color) {
        // Enabled and unchecked uses the theme colour, enabled and checked uses the given colour,
        // and both disabled states use the hint text colour.
        int widgetColor = ThemeUtils.getHintTextColor(checkBox.getContext());
        applyCheckBoxTint(checkBox, new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
                },
                new int[]{
                        ThemeUtils.getColorAttr(checkBox.getContext(), ThemeColors.colorAttr),
                        color,
                        widgetColor,
                        widgetColor
                }
        ));
    }

    public static void applyCheckBoxTint(@NonNull CheckBox view, @NonNull ColorStateList stateList) {
        // Below API 21 there is no button tint list, so a wrapped drawable is tinted and set
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setButtonTintList(stateList);
        } else {
            Drawable d = ResourceUtils.getDrawable(view.getContext(), DrawableIds.checkBoxDrawable);
            d = DrawableUtils.wrap(d);
            DrawableUtils.setTint(d, stateList);
            view.setButtonDrawable(d);
        }
    }

    /**
     * Tints an EditText's underline to a passed color.
     *
     * @param editText The EditText to tint
     * @param editTextColor The color to tint the EditText to
     */
    public static void tintEditText(EditText editText, @ColorInt int editTextColor) {
        ColorStateList editTextColorStateList = createTintList(editText.getContext(), editTextColor);
        // Instances of AppCompatEditText take a support background tint. Otherwise only API 21+ is
        // tinted, and older plain EditTexts keep their default underline.
        if (editText instanceof androidx.appcompat.widget.AppCompatEditText) {
            ((androidx.appcompat.widget.AppCompatEditText) editText).setSupportBackgroundTintList(editTextColorStateList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setBackgroundTintList(editTextColorStateList);
        }
        // The cursor is tinted whichever branch ran above.
        tintCursor(editText, editTextColor);
    }

    /**
     * Tints an indeterminate {@link ProgressBar}'s actual progress color to a passed color.
     *
     * @param progressBar   The ProgressBar to tint
     * @param progressColor The color to tint the ProgressBar to
     */
    public static void tintProgressBar(ProgressBar progressBar,
                                       @ColorInt int progressColor) {
        // With false, both the progress and the indeterminate parts are tinted.
        tintProgress(progressBar, progressColor, false);
    }

    /**
     * Tints a {@link ProgressBar}'s progress to a passed color.
     *
     * @param progressBar   The ProgressBar to tint
     * @param progressColor The color to tint the ProgressBar to
     */
    public static void tintProgress(ProgressBar progressBar, @ColorInt int progressColor, boolean indeterminateOnly) {
        // One colour covers every state.
        ColorStateList stateList = ColorStateList.valueOf(progressColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK 21+: Simply set the tint lists on it
            progressBar.setProgressTintList(stateList);
            progressBar.setSecondaryProgressTintList(stateList);
            // When indeterminateOnly is true, the indeterminate drawable is left as it is.
            if (!indeterminateOnly)
                progressBar.setIndeterminateTintList(stateList);
        } else {
            // Pre-SDK 21: Set the indeterminate/progress drawable color filter

            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            // API 10 and lower use MULTIPLY instead of SRC_IN.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                // SDK 10 and lower: The mode should be Mode.MULTIPLY
                mode = PorterDuff.Mode.MULTIPLY;
            }
            // Either drawable may be absent, so each is null-checked before filtering.
            if (!indeterminateOnly && progressBar.getIndeterminateDrawable() != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(progressColor, mode);
            }
            if (progressBar.getProgressDrawable() != null) {
                progressBar.getProgressDrawable().setColorFilter(progressColor, mode);
            }
        }
    }

    /**
     * Same state-to-colour mapping as tintCheckBox, applied to a radio button.
     */
    @SuppressWarnings("RestrictedApi")
    public static void tintRadioButton(@NonNull RadioButton view, @ColorInt int color) {
        int widgetColor = ThemeUtils.getHintTextColor(view.getContext());
        applyRadioTint(view, new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
                },
                new int[]{
                        ThemeUtils.getColorAttr(view.getContext(), ThemeColors.colorAttr),
                        color,
                        widgetColor,
                        widgetColor
                }
        ));
    }

    public static void applyRadioTint(@NonNull RadioButton view, @NonNull ColorStateList stateList) {
        // Below API 21 a wrapped drawable is tinted, the same as applyCheckBoxTint does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setButtonTintList(stateList);
        } else {
            Drawable d = ResourceUtils.getDrawable(view.getContext(), DrawableIds.radioDrawable);
            d = DrawableUtils.wrap(d);
            DrawableUtils.setTint(d, stateList);
            view.setButtonDrawable(d);
        }
    }

}
