/*
 * Robolectric tests of PopupAnimator on a started MainActivity. Each popup is added to
 * popup_container above an overlay view. The tests check the popup's size, background, message and
 * rate and close buttons, by PopupContent type and flags. They also cover the image download
 * against PngServer, the close animation and the rate link.
 */
package ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rb.apps.gujaraticalendar.MainActivity;
import com.rb.apps.gujaraticalendar.PngServer;
import com.rb.apps.gujaraticalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.PopupAnimator;
import model.PopupContent;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    private MainActivity activity;
    private RelativeLayout container;

    /**
     * MainActivity fills AppState with the root view and the contexts that PopupAnimator reads, so
     * it must be built before any popup is shown.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = activity.findViewById(R.id.popup_container);
    }

    /**
     * Shows a popup and returns it. The container then holds the overlay at index 0 and the popup
     * at index 1; showing another popup replaces the previous pair, so the count stays at two.
     */
    private View shown(int type, String backgroundUrl, boolean rate, boolean close) {
        PopupAnimator.showPopup(new PopupContent(type, "Hello", "https://example.org/rate", backgroundUrl, rate, close));
        assertEquals(2, container.getChildCount());
        return container.getChildAt(1);
    }

    /**
     * The resource id that Robolectric records for the view's background drawable.
     */
    private int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Runs the main looper until Volley has delivered its answer to the popup. */
    private void awaitVolley(View popup, int startBackground) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, idling the main looper each time so the response
        // can run, and stops as soon as the background changes. On timeout it returns quietly and
        // leaves the failure to the caller's assertions.
        for (int i = 0; i < 200 && backgroundRes(popup) == startBackground; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void messagePopupIsSizedFromTheDimensWithFlagsApplied() {
        // Type 0 is a message popup: it is sized from the two dimens, has the settingswindow
        // background and sets its buttons from the flags, here rate GONE and close VISIBLE.
        View popup = shown(0, null, false, true);
        assertTrue(popup instanceof PopupSettingsView);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.popup_settings_width), popup.getLayoutParams().width);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.popup_settings_height), popup.getLayoutParams().height);
        assertEquals(R.drawable.settingswindow, backgroundRes(popup));
        TextView msg = popup.findViewById(R.id.msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("Hello", msg.getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.rateButton).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.closebutton).getVisibility());
        // The overlay is clickable, so taps on it are consumed rather than reaching the screens
        // below.
        assertTrue(container.getChildAt(0).isClickable());

        // A false close flag makes the close button INVISIBLE, keeping its space, whereas a false
        // rate flag uses GONE.
        assertEquals(View.INVISIBLE, shown(0, null, true, false).findViewById(R.id.closebutton).getVisibility());
    }

    @Test
    public void imagePopupTakesTheDownloadedBackgroundAndShowsRate() throws Exception {
        try (PngServer server = new PngServer()) {
            // Type 1 hides the message and starts on the transperant background until the download
            // answers.
            View popup = shown(1, server.url("/bg.png"), false, true);
            assertEquals(View.GONE, popup.findViewById(R.id.msg).getVisibility());
            awaitVolley(popup, R.drawable.transperant);
            assertEquals(7, ((BitmapDrawable) popup.getBackground()).getBitmap().getWidth());
            // A successful download shows the rate button even though this content's rate flag is
            // false.
            assertEquals(View.VISIBLE, popup.findViewById(R.id.rateButton).getVisibility());
        }
    }

    @Test
    public void imagePopupWhoseUrlFailsKeepsItsBackgroundAndFlags() throws Exception {
        try (PngServer server = new PngServer()) {
            // The server answers 404 here; twenty rounds of 25 ms give the request time to fail,
            // after which the transparent background and the hidden rate button are unchanged.
            View popup = shown(1, server.url("/missing.png"), false, true);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(R.drawable.transperant, backgroundRes(popup));
            assertEquals(View.GONE, popup.findViewById(R.id.rateButton).getVisibility());
        }
    }

    @Test
    public void showMessagePopupFillsTheContainerOverTheOverlay() {
        // Unlike a type 0 popup, this one fills the container in both directions, while keeping
        // the same background, message and button rules.
        PopupAnimator.showMessagePopup("Title", "Message", "OK", "Cancel", false, false);
        assertEquals(2, container.getChildCount());
        View popup = container.getChildAt(1);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, popup.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, popup.getLayoutParams().height);
        assertEquals(R.drawable.settingswindow, backgroundRes(popup));
        assertEquals("Message", ((TextView) popup.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.rateButton).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.closebutton).getVisibility());
    }

    @Test
    public void closeEmptiesTheContainerOnceTheAnimationEnds() {
        // The click starts the close animation, and both children stay until it ends; 400 ms of
        // looper time lets it finish, and a later dismissPopup on the empty container leaves it
        // empty.
        shown(0, null, false, true).findViewById(R.id.closebutton).performClick();
        assertEquals(2, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, container.getChildCount());
        PopupAnimator.dismissPopup();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rateOpensTheRateUrl() {
        View rate = shown(0, null, true, true).findViewById(R.id.rateButton);
        rate.performClick();
        // The rate button opens the content's rate url with an ACTION_VIEW intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/rate", intent.getDataString());

        // With no app to open the link, the click leaves the popup as it is.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes a startActivity that no activity can handle throw
        // ActivityNotFoundException, so this click checks that the failure is absorbed.
        rate.performClick();
        assertEquals(2, container.getChildCount());
    }
}
