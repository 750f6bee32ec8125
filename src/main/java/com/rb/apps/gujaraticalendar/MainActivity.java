package com.rb.apps.gujaraticalendar;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.calendar.EventsFragment;
import app.calendar.FestivalsFragment;
import app.calendar.QuoteFragment;
import common.AppState;
import util.theme.TypefaceCache;

/**
 * Fills the shared state that the screens read, then shows the festivals, events and quote screens
 * under the month header, with the popup container over them.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Static, so it outlives this activity and is replaced on every onCreate.
     */
    public static Typeface calendarFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        calendarFont = TypefaceCache.getTypeface(this, "grobold.ttf");

        // Reads selectedDate, so callers set that before the activity is created. The pattern uses
        // the device locale: 10 March 2024 gives "March 2024" in an English locale.
        AppState.monthName = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(AppState.selectedDate);
        AppState.calendarTitle = getString(R.string.calendarTitle);
        AppState.footerText = getString(R.string.footerText);

        // The popups read these statics, so they must be set before any popup is shown. Each new
        // activity overwrites them.
        AppState.rootView = findViewById(android.R.id.content);
        AppState.context = this;
        AppState.hostContext = this;

        // After a restart the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.festivalsContainer, new FestivalsFragment())
                    .add(R.id.eventsContainer, new EventsFragment())
                    .add(R.id.quoteContainer, new QuoteFragment())
                    .commit();
        }
    }
}
