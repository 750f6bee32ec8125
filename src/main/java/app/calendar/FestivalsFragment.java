/*
 * Lists the festivals in the month of AppState.selectedDate as two-column table rows and lets the
 * user share them as text. onActivityCreated sets the month title, then starts a banner ad load
 * whose failures are only printed, so the table still loads. It then calls loadFestivals, which
 * makes sure the database file exists, takes a cursor of the month's rows and passes it to
 * showFestivals. showFestivals fills the table and rewrites AppState.shareText, which
 * shareFestivals sends.
 */
package app.calendar;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rb.apps.gujaraticalendar.MainActivity;
import com.rb.apps.gujaraticalendar.R;

import java.util.Calendar;
import java.util.Date;

import common.AppState;

public class FestivalsFragment extends Fragment {


    private Button shareButton;
    private TextView monthNameView;
    private CalendarDatabase dbHelper;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.tab_2, container,
                false);
        shareButton = v.findViewById(R.id.fest_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFestivals();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        monthNameView = getActivity().findViewById(R.id.fest_monthname);
        monthNameView.setTypeface(MainActivity.calendarFont );
        monthNameView.setText(AppState.monthName);
        try{
            loadAd();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        loadFestivals();
    }
    /**
     * Takes the banner from the activity layout and starts a load. Anything thrown, such as for a
     * missing view, is caught by onActivityCreated.
     */
    private void loadAd(){
        adView = getActivity().findViewById(R.id.tabAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A")
                .addTestDevice("74F12306548E4A64542E2DB0E89651AF")
                .addTestDevice("A1C8587895CCA77284F0D4340411E823")
                .addTestDevice("B3886374FC36C2063389073CF78A4630")
                .addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B")
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds day-month-year text with the day and month padded to two digits. Calendar.MONTH
     * counts from zero, so the fifth day of month index 0 gives 05-01- followed by the year.
     * Static and free of fragment state.
     */
    public static String formatDate(Date d){
        String dateStr = "";
        String monthStr = "";
        String yearStr = "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        if(month>8){
            monthStr = (month+1)+"";
        }else{
            monthStr = "0"+(month+1);
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if(day>9){
            dateStr = day+"";
        }else{
            dateStr = "0"+day;
        }
        return (dateStr+"-"+monthStr+"-"+year);
    }
    /**
     * Parses the stored date text with AppState.parseDate and appends the weekday name in
     * parentheses after the formatDate text, such as 05-01-Y(name).
     */
    private String formatDateWithWeekday(String dt){

        Date d = AppState.parseDate(dt);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DAY_OF_WEEK);
        String st = getWeekdayName(day);

        return (formatDate(d)+"("+st+")");
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching these cases; any
     * other value gives an empty string. The fragment must be attached, because the strings are
     * read through getActivity.
     */
    private String getWeekdayName(int dayOfWeek){
        switch (dayOfWeek){
            case 1:
                return getActivity().getResources().getString(R.string.sunday);
            case 2:
                return getActivity().getResources().getString(R.string.monday);
            case 3:
                return getActivity().getResources().getString(R.string.tuesday);
            case 4:
                return getActivity().getResources().getString(R.string.wednesday);
            case 5:
                return getActivity().getResources().getString(R.string.thursday);
            case 6:
                return getActivity().getResources().getString(R.string.friday);
            case 7:
                return getActivity().getResources().getString(R.string.satday);
            default:
                return "";
        }

    }
    /**
     * Resets shareText to the star-marked title before adding rows. Each row pairs the formatted
     * date with the festival name. The app name and footer are appended only when the cursor has
     * at least one row, so an empty month shares just the title.
     */
    private void showFestivals(Cursor rs){

        TableLayout festivalTable = getActivity().findViewById(R.id.festLayout);

        String title= "**"+AppState.monthName+","+getActivity().getResources().getString(R.string.festTitle)+"**";
        AppState.shareText=title+"\n";
        // moveToFirst is false for an empty cursor, so the do-while body never runs on an empty
        // result.
        if(rs.moveToFirst()){
            do {
                TableRow tr = new TableRow(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tr.setLayoutParams(layoutParams);

                tr.setWeightSum(2f);
                tr.setPadding(5, 5, 5, 5);

                String fdate = rs.getString(0);
                String fname = rs.getString(1);

                // With a weight sum of 2 and each cell at width 0 and weight 1, the two columns
                // split the row in half.
                TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
                TextView th1 = new TextView(getActivity());
                th1.setTypeface(MainActivity.calendarFont);
                th1.setLayoutParams(layoutParams1);
                th1.setText(formatDateWithWeekday(fdate));
                th1.setTextSize(20);
                th1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tr.addView(th1);

                layoutParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
                TextView th2 = new TextView(getActivity());
                th2.setTypeface(MainActivity.calendarFont);
                th2.setLayoutParams(layoutParams1);
                th2.setText(fname);
                th2.setTextSize(20);
                th2.setTextColor(getResources().getColor(R.color.colorAccent));
                tr.addView(th2);


                // The share line uses the raw date text from the table, not the weekday form shown
                // on screen: name, tab, colon, date.
                AppState.shareText += fname + "\t:" + fdate + "\n";
                festivalTable.addView(tr);
            }while(rs.moveToNext());
            String appName = getActivity().getString(R.string.app_name);
            AppState.shareText += appName + "\n";
            AppState.shareText += AppState.footerText + "\n";

        }
    }
    /**
     * Sends whatever shareText the last showFestivals call built. The subject matches the one the
     * events tab uses.
     */
    private void shareFestivals() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = AppState.shareText;

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Calendar Details"
            + AppState.calendarTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent,
                "Choose sharing method"));
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }


    /**
     * Any exception is printed; the cursor and the helper are closed once the rows are shown.
     */
    public void loadFestivals(){
        try{
            dbHelper = new CalendarDatabase(getActivity());
            // Opening and closing once copies the bundled file on first use, before the helper
            // reads from it.
            dbHelper.openDatabase().close();
            Cursor data = dbHelper.getFestivalsForMonth(AppState.selectedDate);
            showFestivals(data);
            // getFestivalsForMonth leaves both the cursor and the database open, so both are
            // closed here after the rows are built.
            data.close();
            dbHelper.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        //compute festivals for the selected month

    }
}
