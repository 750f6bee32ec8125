/*
 * Robolectric tests of the whole start-up path. Each test sets AppState.selectedDate and then
 * builds MainActivity. It reads what the screens fill from the bundled database: the header, the
 * festivals table, the events list and the quote. It also checks the share intents their buttons
 * start. The date must be set before the activity is built, because onCreate formats the header
 * from it and the screens list the festivals and events for that date.
 */
package com.rb.apps.gujaraticalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;

import app.calendar.CalendarDatabase;
import common.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The quotes held in the bundled table; which one is shown is not fixed, so the test accepts
     * any of them.
     */
    private static final String[] QUOTES = {
            "Arise, awake, and stop not till the goal is reached.",
            "Where the mind is without fear and the head is held high.",
            "The best way to find yourself is to lose yourself in the service of others."};

    /**
     * GregorianCalendar counts months from zero, so start(2024, 2, 10) is 10 March 2024. AppState
     * is static and outlives a test, so each test sets the date before building the activity.
     */
    private static MainActivity start(int year, int month, int day) {
        AppState.selectedDate = new GregorianCalendar(year, month, day).getTime();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The send intent inside the chooser that a click on the screen's share button started. */
    private static Intent shared(Activity activity, int screenId, int buttonId) {
        // The button is looked up inside the screen's container, because the festivals and events
        // screens both use the id fest_share.
        activity.findViewById(screenId).findViewById(buttonId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share, which sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void startShowsHeaderAndTheThreeScreens() {
        MainActivity activity = start(2024, 2, 10);
        // The header is the selected month written as MMMM yyyy in the default locale.
        assertEquals("March 2024", ((TextView) activity.findViewById(R.id.fest_monthname)).getText().toString());
        assertTrue(activity.findViewById(R.id.festLayout).isShown());
        assertTrue(activity.findViewById(R.id.evntLayout).isShown());
        assertTrue(activity.findViewById(R.id.quoteText).isShown());
        // The popup container is laid out and shown even while it holds no popup.
        assertTrue(activity.findViewById(R.id.popup_container).isShown());
    }

    @Test
    public void festivalsOfTheMonthAreListedAndShared() {
        MainActivity activity = start(2024, 2, 10);
        TableLayout table = activity.findViewById(R.id.festLayout);
        assertEquals(2, table.getChildCount());
        TableRow holi = (TableRow) table.getChildAt(1);
        // Holi, the later of March's two festivals, is the second row; its date cell is dd-MM-yyyy
        // with the weekday in brackets.
        assertEquals("25-03-2024(Monday)", ((TextView) holi.getChildAt(0)).getText().toString());
        assertEquals("Holi", ((TextView) holi.getChildAt(1)).getText().toString());
        // A title line between double asterisks, then name, tab, colon and date for each festival,
        // then the calendar title and the footer text on lines of their own.
        String text = "**March 2024,Festivals**\nMaha Shivaratri\t:2024-03-08\nHoli\t:2024-03-25\n"
                + "Calendar 2024\nShared from Calendar 2024\n";
        assertEquals(text, AppState.shareText);

        Intent send = shared(activity, R.id.festivalsContainer, R.id.fest_share);
        // Calendar Details is joined straight to the calendar title, with no space between them.
        assertEquals("Calendar DetailsCalendar 2024", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void monthWithoutFestivalsSharesTheTitleAlone() {
        MainActivity activity = start(2024, 4, 1);
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.festLayout)).getChildCount());
        // Without festivals, neither rows nor the title and footer lines are added; only the
        // heading line remains.
        assertEquals("**May 2024,Festivals**\n", AppState.shareText);
    }

    @Test
    public void eventsOfTheDayAreListedAndShared() {
        MainActivity activity = start(2024, 2, 25);
        LinearLayout events = activity.findViewById(R.id.evntLayout);
        // Label, heading, label, description, label, date and a rule for each of the two events.
        assertEquals(14, events.getChildCount());
        // Children follow the order label, value: index 1 is the first event's heading, 3 its
        // description and 5 its date, shown as the yyyyMMdd key.
        assertEquals("Holi party", ((EditText) events.getChildAt(1)).getText().toString());
        assertEquals("Colours at the community hall", ((EditText) events.getChildAt(3)).getText().toString());
        assertEquals("20240325", ((EditText) events.getChildAt(5)).getText().toString());
        View last = events.getChildAt(13);
        // The list is taller than its ScrollView, so the last rule starts out of view, and
        // scrolling to the bottom brings it into view.
        assertFalse(last.getGlobalVisibleRect(new Rect()));
        ((ScrollView) events.getParent()).fullScroll(View.FOCUS_DOWN);
        assertTrue(last.getGlobalVisibleRect(new Rect()));
        // The heading embeds Date.toString of the selected date, so the expected text is built
        // from that same value. Each event then adds its key, tab, colon, heading, tab and
        // description.
        String details = "Event Details of " + AppState.selectedDate + "\n"
                + "20240325\t:Holi party\tColours at the community hall\n20240325\t:Dinner\tWith the family\n";
        assertEquals(details, AppState.eventDetails);

        // The events screen's button has the same id inside its own container, and the text it
        // sends equals AppState.eventDetails.
        Intent send = shared(activity, R.id.eventsContainer, R.id.fest_share);
        assertEquals(details, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quoteIsShownOverABundledBackgroundThenNextAndShared() {
        MainActivity activity = start(2024, 2, 10);
        TextView quote = activity.findViewById(R.id.quoteText);
        assertTrue(Arrays.asList(QUOTES).contains(quote.getText().toString()));
        // getCreatedFromResId gives the resource the drawable was loaded from; only the name
        // prefix of the bundled backgrounds is checked, as the one picked is not fixed.
        int background = shadowOf(activity.findViewById(R.id.quoteBackground).getBackground()).getCreatedFromResId();
        assertTrue(activity.getResources().getResourceEntryName(background).startsWith("qbg"));

        // A second CalendarDatabase writes to the same database the quote screen reads, and
        // leaving a single row makes the next quote certain.
        SQLiteDatabase db = new CalendarDatabase(activity).getWritableDatabase();
        db.execSQL("delete from quotes");
        db.execSQL("insert into quotes(quote) values(?)", new Object[]{"Only this one"});
        activity.findViewById(R.id.nextQuote).performClick();
        assertEquals("Only this one", quote.getText().toString());

        Intent send = shared(activity, R.id.quoteContainer, R.id.shareQuote);
        // The quote share uses a fixed subject and the quote text alone as its body.
        assertEquals("-:: Quotes ::-", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Only this one", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quoteWhoseUrlAnswersGetsThatImageAsBackground() throws Exception {
        try (PngServer server = new PngServer()) {
            CalendarDatabase db = new CalendarDatabase(RuntimeEnvironment.getApplication());
            db.openDatabase();
            // Every quote gets the server's url, so whichever one is shown starts a download; this
            // must happen before start, which shows the quote.
            db.getWritableDatabase().execSQL("update quotes set url=?", new Object[]{server.url("/bg.png")});
            // Holding the answer lets the test see the screen while the download is still pending.
            server.hold();
            MainActivity activity = start(2024, 2, 10);
            // The start does not wait for the image: the bundled background shows meanwhile.
            View layout = activity.findViewById(R.id.quoteBackground);
            Drawable bundled = layout.getBackground();
            assertTrue(activity.getResources().getResourceEntryName(shadowOf(bundled).getCreatedFromResId()).startsWith("qbg"));
            server.release();
            // The answer is delivered through the main looper, so the loop sleeps and idles it
            // until the background changes, for at most 200 rounds of 25 ms, about 5 s.
            for (int i = 0; i < 200 && layout.getBackground() == bundled; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A width of 7 shows the background is the server's 7x5 PNG and not a bundled image.
            assertEquals(7, ((BitmapDrawable) layout.getBackground()).getBitmap().getWidth());
        }
    }
}
