/*
 * Shows the events stored for AppState.selectedDate as read-only fields and lets the user share
 * them as text. onCreateView inflates the layout and wires the share button. onActivityCreated
 * sets the month title from AppState.monthName and calls loadEvents, which makes sure the database
 * file exists, reads the events and passes them to showEvents. showEvents rebuilds the views and
 * also rewrites AppState.eventDetails, so a share sends the text of the last load.
 */
package app.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rb.apps.gujaraticalendar.MainActivity;
import com.rb.apps.gujaraticalendar.R;

import java.util.List;

import model.Event;
import common.AppState;

public class EventsFragment extends Fragment {


    private Button shareButton;
    private TextView monthNameView;
    private CalendarDatabase dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v =inflater.inflate(R.layout.events_tab, container,
                false);
        shareButton = v.findViewById(R.id.fest_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               shareEvents();

            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Looked up through the activity rather than the inflated view. That works only once the
        // fragment's view is attached, which is true by onActivityCreated.
        monthNameView = getActivity().findViewById(R.id.fest_monthname);
        monthNameView.setTypeface(MainActivity.calendarFont );
        monthNameView.setText(AppState.monthName);
        loadEvents();
    }

    /**
     * openDatabase().close() copies the bundled file on first use, before the helper reads it;
     * getEventsForDate then closes its own database. Any failure is printed, and the views from
     * the previous load stay.
     */
    public void loadEvents(){
        try{
            dbHelper = new CalendarDatabase(getActivity());
            dbHelper.openDatabase().close();
            List<Event> data = dbHelper.getEventsForDate(AppState.toDateKey(AppState.selectedDate));
            showEvents(data);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * The body is AppState.eventDetails, which showEvents builds. The subject is "Calendar
     * Details" followed directly by calendarTitle, with no separator.
     */
    private void shareEvents() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = AppState.eventDetails;

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Calendar Details"
            + AppState.calendarTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent,
                "Choose sharing method"));
    }
    /**
     * removeAllViews and the reset of eventDetails stop repeated loads from stacking old rows.
     * Each event adds seven views in order: heading label and value, description label and value,
     * date label and value, then a divider. An empty list leaves the layout empty and the share
     * text holding only its header line.
     */
    private void showEvents(List<Event> events){

        LinearLayout eventLayout = getActivity().findViewById(R.id.evntLayout);
        eventLayout.removeAllViews();
        AppState.eventDetails = "Event Details of "+AppState.selectedDate+"\n";
        for(int i=0;i<events.size();i++){
            Event e = events.get(i);



            // Shared by the three labels: wrap size with a 5-pixel top margin. The values use
            // layoutParams1 instead, with full width and a 10-pixel left indent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 5, 0, 0);

            TextView heading = new TextView(getActivity());
            heading.setLayoutParams(layoutParams);
            heading.setText("Heading");
            heading.setTextColor(getResources().getColor(R.color.colorAccent));
            heading.setTextSize(14);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(10, 1, 0, 0);
            EditText et1 = new EditText(getActivity());
            et1.setTypeface(MainActivity.calendarFont );
            et1.setLayoutParams(layoutParams1);
            et1.setTextColor(getResources().getColor(R.color.black));
            et1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            et1.setText(e.getEventHeading());
            // Disabled so the text cannot be edited, yet selectable so it can still be copied.
            et1.setEnabled(false);
            et1.setTextSize(18);
            et1.setTextIsSelectable(true);

            TextView description = new TextView(getActivity());
            description.setLayoutParams(layoutParams);
            description.setTextColor(getResources().getColor(R.color.colorAccent));
            description.setTextSize(14);
            description.setText("Event Description");


            EditText et2 = new EditText(getActivity());
            et2.setLayoutParams(layoutParams1);
            et2.setTypeface(MainActivity.calendarFont );
            et2.setText(e.getEventDescription());
            et2.setTextColor(getResources().getColor(R.color.black));
            et2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            et2.setEnabled(false);
            et2.setTextSize(18);
            et2.setTextIsSelectable(true);

            TextView date = new TextView(getActivity());
            date.setLayoutParams(layoutParams);
            date.setTextColor(getResources().getColor(R.color.colorAccent));
            date.setTextSize(14);
            date.setText("Event Date");


            EditText et3 = new EditText(getActivity());
            et3.setLayoutParams(layoutParams1);
            et3.setTypeface(MainActivity.calendarFont );
            et3.setTextColor(getResources().getColor(R.color.black));
            et3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            et3.setText(e.getEventDate());
            et3.setEnabled(false);
            et3.setTextSize(18);
            et3.setTextIsSelectable(true);

            // A one-pixel-high black line closes each event block.
            View hr = new View(getActivity());
            hr.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,1));
            hr.setBackgroundColor(getResources().getColor(android.R.color.black));

            eventLayout.addView(heading);
            eventLayout.addView(et1);
            eventLayout.addView(description);
            eventLayout.addView(et2);
            eventLayout.addView(date);
            eventLayout.addView(et3);
            eventLayout.addView(hr);

            // One share line per event: date, tab, colon, heading, tab, description. For date D,
            // heading H and description X it adds D\t:H\tX and a newline.
            AppState.eventDetails += (e.getEventDate() + "\t:" + e.getEventHeading() + "\t" + e.getEventDescription()+"\n");
        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();


    }

}
