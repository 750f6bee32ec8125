/*
 * Wraps a prebuilt SQLite file that ships in the app's assets under DB_NAME. openDatabase copies
 * that asset into the app's database directory when no file is there yet. Each fragment calls
 * openDatabase().close() before querying, so the helper's getReadableDatabase finds the copied
 * tables. onCreate and onUpgrade do nothing, so every table comes from the bundled file. The list
 * and map readers close their cursor and the database themselves. getFestivalsForMonth and
 * getHeadings return open cursors that the caller must close.
 */
package app.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import model.DayDetails;
import model.Event;
import model.Quote;

public class CalendarDatabase extends SQLiteOpenHelper {

    /**
     * Names both the asset and the file on disk. It is also passed to the helper's constructor, so
     * the helper opens the same file that openDatabase checks and copies.
     */
    private static String DB_NAME = "mydb_1_2024";

    // Database Version
    private static final int DATABASE_VERSION = 2024;

    /**
     * Static and overwritten by every constructor call, so the static getDbFilePath and the copy
     * step use the context of the most recently built helper.
     */
    static Context appContext;

    public CalendarDatabase(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /**
     * The helper calls this when it opens a file with no stored version. It creates nothing, so
     * queries rely on the tables already in the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String getDbFilePath() {
        return appContext.getApplicationInfo().dataDir + "/databases/" + DB_NAME;
    }

    /**
     * Overwrites the target file with the asset's bytes. An IOException, such as for a missing
     * asset, propagates, and openDatabase turns it into a RuntimeException.
     */
    public void copyDatabaseFromAssets() throws IOException {

        InputStream databaseInput =
                appContext.getAssets().open(DB_NAME);

        String outFileName = getDbFilePath();

        File databaseFolder =
                new File(appContext.getApplicationInfo().dataDir +
                        "/databases/");
        // FileOutputStream does not create parent folders, so the databases folder is made first.
        // mkdir makes only this last level, under the existing data directory.
        if(!databaseFolder.exists()){
            databaseFolder.mkdir();
        }

        OutputStream databaseOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Each pass writes only the
        // bytes just read, because the final chunk is usually shorter than 1024.
        while ((length = databaseInput.read(buffer)) > 0) {
            databaseOutput.write(buffer, 0, length);
        }

        databaseOutput.flush();
        databaseOutput.close();
        databaseInput.close();
    }

    /**
     * Maps each Date text to its flag letter, keeping rows whose flag is A or P in either case. If
     * a date appears twice, the later row overwrites the earlier one. Returns an empty map when
     * nothing matches and closes the database before returning.
     */
    public HashMap<String,String> getAmavasyaPournamiMap(){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select `Date`,`Amavasya_Pournami`  from convertcsv"
                +" where Amavasya_Pournami in ('A','P','p','a')";

        HashMap<String,String> map = new HashMap<>();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0),cursor.getString(1));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return map;
    }

    /**
     * Returns null when no row has this exact date text; the lower-case date in the filter still
     * finds the Date column because SQLite identifiers ignore case. If several rows match, each
     * replaces the last, so the final row wins.
     */
    public DayDetails getDayDetails(String date) {
        DayDetails dayDetails = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select `Date` , `Place` , `City` , `Year` , `Month` , `DayOfMonth` , " +
                "`WeekDay` , `Sunrise` , `Sunset` , `YearName` , " +
                "`VedicRitu` , `MonthName` , `Ayana` , `Paksha` , `Tithi` , `Nakshatra` , " +
                "`Yoga` , `Karana` , `Durmuhurtam` , `Varjyam` , `RahuKalam` , `Yamagandam` , " +
                "`AmritKalam` , `GulikaiKalam` , `AbhijitMuhurtam` , `Festival`,`ausp_details`,`inausp_details`  from convertcsv"
        +" where date=?";

        Cursor cursor = db.rawQuery(query, new String[]{date});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns 0 to 25 go to the constructor in the order of the select list, so adding
                // or moving a column there means changing this call too.
                dayDetails = new DayDetails(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getString(13),
                        cursor.getString(14),
                        cursor.getString(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(20),
                        cursor.getString(21),
                        cursor.getString(22),
                        cursor.getString(23),
                        cursor.getString(24),
                        cursor.getString(25));

                // A failure reading or setting the last two columns is printed, and the object
                // keeps its first 26 fields instead of being lost.
                try{
                    dayDetails.setAuspDetails(cursor.getString(26));
                    dayDetails.setInauspDetails(cursor.getString(27));
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return dayDetails;
    }

    /**
     * The key is bound with a trailing %, so it matches every eventdate that starts with it; key K
     * returns both row K and row K followed by any suffix. Returns an empty list, not null, when
     * nothing matches.
     */
    public List<Event> getEventsForDate(String yyyymmdd) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Event> events = new LinkedList<Event>();
        String query = "select eventdate,eventheading,eventdesc  from events"
        +" where eventdate like ?";

        Cursor cursor = db.rawQuery(query, new String[]{yyyymmdd+"%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Event aEvent = new Event(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2));
                events.add(aEvent);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return events;
    }

    /**
     * Calendar.MONTH counts from zero, so adding one and padding indices up to 8 turns index 2
     * into 03 and index 9 into 10. Year Y with index 2 gives the pattern Y-03%. The cursor and the
     * database are left open for the caller.
     */
    public  Cursor getFestivalsForMonth(Date dt){
        SQLiteDatabase db = this.getReadableDatabase();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        String monthStr = "";
        if(month>8){
            monthStr = (month+1)+"";
        }else{
            monthStr = "0"+(month+1);
        }
        String prefix = year+"-"+monthStr;
        String query = "select `Date` , `Name`  from festivals where `Date` like ? ";
        Cursor cursor = db.rawQuery(query, new String[]{prefix+"%"});
        return cursor;
    }

    public Cursor getHeadings(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("headings", null, null, null, null, null, null);
        return cursor;
    }
    /**
     * The url column becomes the quote's image URL, which QuoteFragment downloads as a background.
     * An empty table gives an empty list.
     */
    public List<Quote> getAllQuotes(){
        List<Quote> quotes = new LinkedList<Quote>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select `quote` , `dateOfFetch` , `url` , `category` , `tags` , `author`   from quotes ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Quote aQuote = new Quote();
                aQuote.setQuoteText(cursor.getString(0));
                aQuote.setDateOfFetch(cursor.getString(1));
                aQuote.setImageUrl(cursor.getString(2));
                aQuote.setCategory(cursor.getString(3));
                aQuote.setTags(cursor.getString(4));
                aQuote.setAuthor(cursor.getString(5));
                quotes.add(aQuote);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return quotes;
    }

    /**
     * Opens the file directly rather than through the helper, so no version check or onCreate runs
     * here. The caller owns the returned database and must close it.
     */
    public SQLiteDatabase openDatabase() {

        File dbFile = appContext.getDatabasePath(DB_NAME);

        if (!dbFile.exists()) {
            try {
                // first use: copy the bundled database out of the assets
                copyDatabaseFromAssets();
            } catch (IOException ex) {
                throw new RuntimeException("Error creating source database", ex);
            }
        }

        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Values are bound as arguments, so quote marks in the text need no escaping. Any failure is
     * printed and swallowed, so the caller cannot tell whether the row was added.
     */
    public void insertEvent(Event e){
        SQLiteDatabase db = this.getReadableDatabase();
        try{
            String query =  "insert into events(eventdate,eventheading,eventdesc) values(?,?,?)";

            db.execSQL(query, new Object[]{e.getEventDate(), e.getEventHeading(), e.getEventDescription()});
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
