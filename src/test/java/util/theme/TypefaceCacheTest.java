/*
 * Checks that TypefaceCache returns the same Typeface object for repeated loads of a font name,
 * and null each time for a font that does not exist. It also checks that FontLoader gives every
 * non-null TextView the shared typeface across separate calls.
 */
package util.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.FontLoader;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fontLoadsOnceAndAMissingOneGivesNull() {
        Typeface font = TypefaceCache.getTypeface(context, "grobold.ttf");
        assertNotNull(font);
        assertSame(font, TypefaceCache.getTypeface(context, "grobold.ttf"));
        // A missing font gives null rather than throwing, and asking again gives null again.
        assertNull(TypefaceCache.getTypeface(context, "missing.ttf"));
        assertNull(TypefaceCache.getTypeface(context, "missing.ttf"));
    }

    @Test
    public void fontLoaderSetsOneSharedTypefaceAndSkipsNulls() {
        TextView first = new TextView(context);
        TextView second = new TextView(context);
        // The null entry in the array is skipped without error.
        FontLoader.setTypeface(context, new TextView[]{first, null}, FontLoader.FontAsset.GROBOLD);
        FontLoader.setTypeface(context, new TextView[]{second}, FontLoader.FontAsset.GROBOLD);
        assertEquals("fonts/grobold.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
        // Views set in separate calls end up holding the same Typeface instance.
        assertSame(first.getTypeface(), second.getTypeface());
    }
}
