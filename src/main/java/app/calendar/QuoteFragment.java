package app.calendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rb.apps.gujaraticalendar.R;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import model.Quote;

/**
 * Shows a random quote from the database over a random background, with buttons for the next quote
 * and for sharing.
 */
public class QuoteFragment extends Fragment implements View.OnClickListener {

    private Button nextButton,shareButton;
    private TextView quoteView;

    private CalendarDatabase dbHelper;

    private FrameLayout backgroundLayout;

    /**
     * This is a field, so every new view appends another eleven ids. Each drawable then appears
     * equally often, so the pick stays uniform.
     */
    private List<Integer> backgroundIds = new LinkedList<>();

    private Quote currentQuote = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_quote_of_the_day, container, false);

        backgroundIds.add(R.drawable.qbg1);
        backgroundIds.add(R.drawable.qbg2);
        backgroundIds.add(R.drawable.qbg3);
        backgroundIds.add(R.drawable.qbg4);
        backgroundIds.add(R.drawable.qbg5);
        backgroundIds.add(R.drawable.qbg6);
        backgroundIds.add(R.drawable.qbg7);
        backgroundIds.add(R.drawable.qbg8);
        backgroundIds.add(R.drawable.qbg9);
        backgroundIds.add(R.drawable.qbg10);
        backgroundIds.add(R.drawable.qbg11);

        nextButton = (Button)v.findViewById(R.id.nextQuote);
        shareButton = (Button)v.findViewById(R.id.shareQuote);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        quoteView = (TextView)v.findViewById(R.id.quoteText);
        backgroundLayout = (FrameLayout)v.findViewById(R.id.quoteBackground);

        dbHelper = new CalendarDatabase(getActivity());
        // Copies the bundled database on first use, before pickRandomQuote reads from it.
        dbHelper.openDatabase();

        setRandomBackground();
        pickRandomQuote();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A quote with no image URL gets a random bundled background; otherwise the image is
     * downloaded.
     */
    private void showQuote(){
        quoteView.setText(currentQuote.getQuoteText());
        if(currentQuote.getImageUrl()==null){
            setRandomBackground();
        }else{
            loadBackgroundFromUrl();
        }


    }

    private void pickRandomQuote(){
        List<Quote> quotes = dbHelper.getAllQuotes();
        if(quotes!=null){
            // Math.random() is in [0,1), so truncating gives 0..size-1. For example, with 5
            // quotes, 0.93*5 = 4.65 gives 4.
            int quoteIndex = new Double(Math.random()*(0.0+quotes.size())).intValue();
            currentQuote = quotes.get(quoteIndex);

            // This may be replaced at once by showQuote, with either a downloaded image or another
            // random pick.
            setRandomBackground();
            showQuote();
        }
    }

    private void setRandomBackground(){
        try{
            int index = new Double(Math.random()*(0.0+backgroundIds.size())).intValue();
            backgroundLayout.setBackground(getResources().getDrawable(backgroundIds.get(index)));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadBackgroundFromUrl(){
        try{
            if (Build.VERSION.SDK_INT > 9)
            {
                // Permits network access on the calling thread, here the main thread, so the
                // download below is not rejected. The policy stays in effect for the whole thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            URL newurl = new URL(currentQuote.getImageUrl());
            System.out.println("==>bg trying to set bg from url"+currentQuote.getImageUrl());
            // Blocks until the image is downloaded. On any failure the trace is printed and the
            // current background stays.
            Bitmap image = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
            BitmapDrawable d = new BitmapDrawable(image);
            backgroundLayout.setBackgroundDrawable(d);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void shareQuote() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Requires currentQuote to be set, which happens only when getAllQuotes returned a list.
        String shareBody = currentQuote.getQuoteText();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "-:: Quotes ::-");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent,
                "Choose sharing method"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nextQuote:
                pickRandomQuote();
                break;
            case R.id.shareQuote:
                shareQuote();
                break;

        }
    }
}
