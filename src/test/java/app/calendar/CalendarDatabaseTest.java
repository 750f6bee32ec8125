/*
 * Robolectric tests of CalendarDatabase against the database bundled with the app. The first open
 * copies it into the app's databases folder as mydb_1_2024. After that, queries read day rows, the
 * day flags map, column headings, a month's festivals and events inserted by key. Every test but
 * the first goes through openedDatabase, which calls openDatabase before any query.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import model.DayDetails;
import model.Event;

@RunWith(RobolectricTestRunner.class)
public class CalendarDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private CalendarDatabase openedDatabase() {
        CalendarDatabase db = new CalendarDatabase(context);
        db.openDatabase();
        return db;
    }

    /**
     * Moves to the first row, failing the test on an empty cursor, and reads the named column as
     * text; getColumnIndexOrThrow fails on a misspelt column name.
     */
    private static String first(Cursor cursor, String column) {
        assertTrue(cursor.moveToFirst());
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void firstUseCopiesTheBundledDatabase() {
        // The file must be absent beforehand, so only openDatabase can have created it.
        assertFalse(context.getDatabasePath("mydb_1_2024").exists());
        new CalendarDatabase(context).openDatabase().close();
        assertTrue(context.getDatabasePath("mydb_1_2024").exists());
    }

    @Test
    public void dayDetailsReadEveryColumnAndNullForAnUnknownDay() {
        CalendarDatabase db = openedDatabase();
        DayDetails holi = db.getDayDetails("2024-03-25");
        assertEquals("2024-03-25", holi.getDate());
        assertEquals("Purnima", holi.getTithi());
        assertEquals("Holi", holi.getFestival());
        assertEquals("Good for celebration", holi.getAuspDetails());
        // A blank column reads as an empty string, not null.
        assertEquals("", holi.getInauspDetails());
        // A day with no row gives null rather than an empty object or an exception.
        assertNull(db.getDayDetails("2023-12-31"));
    }

    @Test
    public void amavasyaPournamiMapHoldsOnlyTheFlaggedDays() {
        HashMap<String, String> map = openedDatabase().getAmavasyaPournamiMap();
        // Six days carry a flag, and its letter case is kept as stored (A and a, P and p); an
        // unflagged day such as 2024-03-05 has no key at all.
        assertEquals(6, map.size());
        assertEquals("A", map.get("2024-01-11"));
        assertEquals("P", map.get("2024-03-25"));
        assertEquals("a", map.get("2024-04-09"));
        assertEquals("p", map.get("2024-04-23"));
        assertFalse(map.containsKey("2024-03-05"));
    }

    @Test
    public void insertedEventIsReadBackByItsDateKeyPrefix() {
        CalendarDatabase db = openedDatabase();
        // The stored key carries a time after the day, so getEventsForDate matches on a prefix:
        // 20241231 finds this event, 2024 finds the four events held for that year after this
        // insert, and 20240101 finds none.
        db.insertEvent(new Event("202412311900", "Party", "New year's eve"));
        List<Event> events = db.getEventsForDate("20241231");
        assertEquals(1, events.size());
        assertEquals("202412311900", events.get(0).getEventDate());
        assertEquals("Party", events.get(0).getEventHeading());
        assertEquals("New year's eve", events.get(0).getEventDescription());
        assertEquals(4, db.getEventsForDate("2024").size());
        assertTrue(db.getEventsForDate("20240101").isEmpty());
    }

    @Test
    public void headingsNameTheDayDetailsColumns() {
        // The headings cursor has one column per DayDetails column, holding its display text:
        // column RahuKalam holds Rahu kalam.
        assertEquals("Rahu kalam", first(openedDatabase().getHeadings(), "RahuKalam"));
    }

    @Test
    public void festivalsOfAMonthMatchItsZeroPaddedPrefix() {
        CalendarDatabase db = openedDatabase();
        // GregorianCalendar counts months from zero, so 0 is January and 9 is October. The month
        // prefix is zero-padded, 2024-01 and 2024-10, so January does not also match October to
        // December.
        Cursor january = db.getFestivalsForMonth(new GregorianCalendar(2024, 0, 20).getTime());
        assertEquals(1, january.getCount());
        assertEquals("Makar Sankranti", first(january, "Name"));
        Cursor october = db.getFestivalsForMonth(new GregorianCalendar(2024, 9, 1).getTime());
        assertEquals(1, october.getCount());
        assertEquals("2024-10-12", first(october, "Date"));
        // December has no festival rows, which gives an empty cursor rather than null.
        assertEquals(0, db.getFestivalsForMonth(new GregorianCalendar(2024, 11, 1).getTime()).getCount());
    }
}
