/*
 * Robolectric tests of TintHelper's colour state lists. A check box, a radio button, two kinds of
 * EditText and a progress bar are each tinted red. Each state's colour is then compared with the
 * theme's colorControlNormal and hint text colour, both read from a started MainActivity.
 */
package app.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;

import com.rb.apps.gujaraticalendar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.theme.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class TintHelperTest {

    /**
     * State attributes the tint lists are probed with; getColorForState returns the first entry
     * whose required states are all in the given set, so the order of entries decides the result.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    /**
     * A fully set-up activity supplies the theme that the expected colours are read from.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final int normal = ThemeUtils.getColorAttr(activity, android.R.attr.colorControlNormal);

    /**
     * Expected mapping: enabled and unchecked gives normal, enabled and checked gives red, and any
     * state set without enabled gives the hint colour, checked or not. Normal and hint are first
     * asserted to differ, because if they were equal a swapped entry would still pass.
     */
    private void assertButtonTint(CompoundButton button) {
        ColorStateList tint = button.getButtonTintList();
        int hint = ThemeUtils.getHintTextColor(activity);
        assertNotEquals(normal, hint);
        assertEquals(normal, tint.getColorForState(new int[]{ENABLED}, 0));
        assertEquals(Color.RED, tint.getColorForState(new int[]{ENABLED, CHECKED}, 0));
        assertEquals(hint, tint.getColorForState(new int[]{}, 0));
        assertEquals(hint, tint.getColorForState(new int[]{CHECKED}, 0));
    }

    @Test
    public void checkBoxAndRadioButtonTintPerState() {
        CheckBox box = new CheckBox(activity);
        TintHelper.tintCheckBox(box, Color.RED);
        assertButtonTint(box);
        RadioButton radio = new RadioButton(activity);
        TintHelper.tintRadioButton(radio, Color.RED);
        assertButtonTint(radio);
    }

    @Test
    public void editTextTakesTheColourWhenPressedOrFocused() {
        for (EditText editText : new EditText[]{new EditText(activity), new AppCompatEditText(activity)}) {
            TintHelper.tintEditText(editText, Color.RED);
            // AppCompatEditText keeps its tint in its support background tint list and a plain
            // EditText keeps it in the framework one, so the test reads whichever list the view
            // type uses.
            ColorStateList tint = editText instanceof AppCompatEditText
                    ? ((AppCompatEditText) editText).getSupportBackgroundTintList() : editText.getBackgroundTintList();
            // Neither focused nor pressed, the field shows normal whether enabled or not; focus or
            // press while enabled turns it red.
            assertEquals(normal, tint.getColorForState(new int[]{}, 0));
            assertEquals(normal, tint.getColorForState(new int[]{ENABLED}, 0));
            assertEquals(Color.RED, tint.getColorForState(new int[]{ENABLED, android.R.attr.state_focused}, 0));
            assertEquals(Color.RED, tint.getColorForState(new int[]{ENABLED, android.R.attr.state_pressed}, 0));
        }
    }

    @Test
    public void progressBarTintsAllOrAllButIndeterminate() {
        ProgressBar bar = new ProgressBar(activity);
        TintHelper.tintProgressBar(bar, Color.RED);
        // tintProgressBar sets the progress, secondary progress and indeterminate tints, while
        // tintProgress with true leaves the indeterminate tint unset, so that list reads null.
        assertEquals(Color.RED, bar.getProgressTintList().getDefaultColor());
        assertEquals(Color.RED, bar.getSecondaryProgressTintList().getDefaultColor());
        assertEquals(Color.RED, bar.getIndeterminateTintList().getDefaultColor());

        ProgressBar determinate = new ProgressBar(activity);
        TintHelper.tintProgress(determinate, Color.RED, true);
        assertEquals(Color.RED, determinate.getProgressTintList().getDefaultColor());
        assertNull(determinate.getIndeterminateTintList());
    }
}
