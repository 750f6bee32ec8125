package common;

import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Values the screens share: the selected date, the texts they show and the texts they share, and
 * the host's views and contexts that the popups use, set by MainActivity.
 */
public class AppState {

    /**
     * Set once at class load to the current time, and stays until someone assigns a new date.
     */
    public static Date selectedDate = new Date();
    public static String monthName;
    public static String calendarTitle;
    public static String footerText;
    public static String shareText;
    public static String eventDetails;

    /** The view that holds popup_container. */
    public static View rootView;
    /** The context that popup views are made with. */
    public static Context context;
    /** The context that starts activities and network requests for the popups. */
    public static Context hostContext;

    /**
     * The events key, yyyyMMdd: 5 March 2024 gives "20240305".
     */
    public static String toDateKey(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale, since keys are compared as
        // text.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /**
     * Reads a festival date written as yyyy-MM-dd.
     */
    public static Date parseDate(String date) {
        try {
            // A new format on each call, because SimpleDateFormat is not thread-safe. It is
            // lenient and ignores text after a valid date.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, ex);
        }
    }
}
