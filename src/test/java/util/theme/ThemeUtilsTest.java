/*
 * Builds a MainActivity through Robolectric and checks the ThemeUtils colour helpers: derived
 * alpha, the enabled and disabled text colours, and the fallback to theme text colours. It also
 * checks theme attribute reads, each of which falls back to its default when the attribute is
 * absent, plus a null-tolerant array membership test. The last test shows and hides the soft
 * keyboard only when the dialog has an input field.
 */
package util.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.rb.apps.gujaraticalendar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import app.settings.MaterialDialog;
import com.afollestad.materialdialogs.GravityEnum;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    /**
     * A state set with state_enabled picks the enabled entry, and the empty set picks the disabled
     * entry.
     */
    private static final int[] ENABLED = {android.R.attr.state_enabled};
    private static final int[] DISABLED = {};

    /**
     * The field is set up in the initializer, so every test method gets its own activity that has
     * already been set up.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void colourRules() {
        // withAlpha keeps the RGB and sets alpha to the fraction of 255: 0.4 × 255 = 102.
        assertEquals(Color.argb(102, 0x11, 0x22, 0x33), ThemeUtils.withAlpha(0xFF112233, 0.4f));
        assertTrue(ThemeUtils.isDarkColor(Color.BLACK));
        assertFalse(ThemeUtils.isDarkColor(Color.WHITE));

        // The enabled state gets the given colour and the disabled state the same colour at 40 %
        // alpha.
        ColorStateList red = ThemeUtils.createTextColorStateList(activity, Color.RED);
        assertEquals(Color.RED, red.getColorForState(ENABLED, 0));
        assertEquals(ThemeUtils.withAlpha(Color.RED, 0.4f), red.getColorForState(DISABLED, 0));
        int primary = ThemeUtils.getColorAttr(activity, android.R.attr.textColorPrimary);
        assertNotEquals(0, primary);
        // Passing colour 0 makes the list use the theme's textColorPrimary. In the hint check that
        // follows, 30 % of 255 is 76.5, and the expected alpha is 77.
        assertEquals(primary, ThemeUtils.createTextColorStateList(activity, 0).getColorForState(ENABLED, 0));

        // The light theme's primary text is dark, so hints are black at 30 %.
        assertEquals(Color.argb(77, 0, 0, 0), ThemeUtils.getHintTextColor(activity));
    }

    @Test
    public void attributeReadsFallBackToTheirDefaults() {
        // gravity stands here as an attribute the activity's theme does not set, so each read must
        // return its default.
        int absent = android.R.attr.gravity;
        assertEquals(Color.BLUE, ThemeUtils.getColorAttrOr(activity, absent, Color.BLUE));
        assertEquals(GravityEnum.CENTER, ThemeUtils.getGravityAttr(activity, absent, GravityEnum.CENTER));
        assertEquals(GravityEnum.END, ThemeUtils.getGravityAttr(activity, absent, GravityEnum.END));
        assertEquals(GravityEnum.START, ThemeUtils.getGravityAttr(activity, absent, GravityEnum.START));
        ColorStateList fallback = ColorStateList.valueOf(Color.GREEN);
        // An absent state-list attribute returns the very fallback object, not a copy.
        assertSame(fallback, ThemeUtils.getColorStateListAttr(activity, absent, fallback));

        // A plain colour gets a derived disabled state; a colour state list is read as it is.
        int accent = ThemeUtils.getColorAttr(activity, android.R.attr.colorAccent);
        ColorStateList accents = ThemeUtils.getColorStateListAttr(activity, android.R.attr.colorAccent, fallback);
        assertEquals(ThemeUtils.withAlpha(accent, 0.4f), accents.getColorForState(DISABLED, 0));
        ColorStateList primaries = ThemeUtils.getColorStateListAttr(activity, android.R.attr.textColorPrimary, fallback);
        // The expected value is read straight from the theme, so the check does not depend on what
        // colour the theme defines.
        assertEquals(activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary})
                .getColorStateList(0).getColorForState(DISABLED, 0), primaries.getColorForState(DISABLED, 0));
    }

    @Test
    public void containsElement() {
        // A null array and an empty array both give false.
        assertFalse(ThemeUtils.containsElement("a", null));
        assertFalse(ThemeUtils.containsElement("a", new String[0]));
        assertTrue(ThemeUtils.containsElement("b", new String[]{"a", "b"}));
        assertFalse(ThemeUtils.containsElement("c", new String[]{"a", "b"}));
    }

    @Test
    public void keyboardFollowsTheDialogsInputField() {
        // The shadow records whether the soft keyboard is currently shown.
        ShadowInputMethodManager keyboard = shadowOf(activity.getSystemService(InputMethodManager.class));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // One builder makes a dialog without an input field and one with it, and only the second
        // is shown.
        MaterialDialog plain = builder.build(false);
        MaterialDialog withInput = builder.build(true);
        withInput.show();

        ThemeUtils.showKeyboard(plain, builder);
        // Runs whatever the call posted to the main looper, so the keyboard state is settled
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keyboard.isSoftInputVisible());

        ThemeUtils.showKeyboard(withInput, builder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withInput.getInputEditText().hasFocus());
        assertTrue(keyboard.isSoftInputVisible());

        // Hiding through the dialog without an input field leaves the keyboard up; hiding through
        // the input dialog takes effect at once, with no looper idle needed.
        ThemeUtils.hideKeyboard(plain, builder);
        assertTrue(keyboard.isSoftInputVisible());
        ThemeUtils.hideKeyboard(withInput, builder);
        assertFalse(keyboard.isSoftInputVisible());
    }
}
