/*
 * Shows a random quote from the quotes table over a background and lets the user move to another
 * quote or share the current one. onCreateView loads eleven drawable ids, wires both buttons to
 * onClick, makes sure the database file exists and shows a first quote. The background is either a
 * random drawable or, when the quote has an image URL, a bitmap downloaded on a worker thread.
 * currentQuote is read by both threads and decides whether a finished download still applies.
 */
package app.calendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rb.apps.gujaraticalendar.R;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import model.Quote;

public class QuoteFragment extends Fragment implements View.OnClickListener {

    private Button nextButton,shareButton;
    private TextView quoteView;

    private CalendarDatabase dbHelper;

    private FrameLayout backgroundLayout;

    /**
     * Each onCreateView call appends all eleven ids again. Because every id then appears equally
     * often, random picks stay uniform.
     */
    private List<Integer> backgroundIds = new LinkedList<>();

    /**
     * Null until the first pick. showQuote and shareQuote read it, and the download thread
     * compares its own quote against it.
     */
    private Quote currentQuote = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        nextButton = v.findViewById(R.id.nextQuote);
        shareButton = v.findViewById(R.id.shareQuote);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        quoteView = v.findViewById(R.id.quoteText);
        backgroundLayout = v.findViewById(R.id.quoteBackground);

        // Opening and closing once copies the bundled file on first use, so getAllQuotes has
        // tables to read.
        dbHelper = new CalendarDatabase(getActivity());
        dbHelper.openDatabase().close();

        setRandomBackground();
        pickRandomQuote();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A quote without an image URL gets another random drawable. A quote with one keeps the
     * current background until the download finishes.
     */
    private void showQuote(){
        quoteView.setText(currentQuote.getQuoteText());
        if(currentQuote.getImageUrl()==null){
            setRandomBackground();
        }else{
            loadBackgroundFromUrl();
        }


    }

    /**
     * Math.random returns a value in [0, 1), so multiplying by the size and truncating gives an
     * index from 0 to size - 1; with 4 quotes, 0.99 gives index 3. getAllQuotes opens and closes
     * the database on every call.
     */
    private void pickRandomQuote(){
        List<Quote> quotes = dbHelper.getAllQuotes();
        if(quotes!=null){
            int quoteIndex = (int) (Math.random() * quotes.size());
            currentQuote = quotes.get(quoteIndex);

            // This may be replaced by showQuote, at once with another random pick or later with a
            // downloaded image.
            setRandomBackground();
            showQuote();
        }
    }

    /**
     * Uses the same truncated-index pick over the drawable ids. Any failure is printed and the
     * background stays as it was.
     */
    private void setRandomBackground(){
        try{
            int index = (int) (Math.random() * backgroundIds.size());
            backgroundLayout.setBackground(getResources().getDrawable(backgroundIds.get(index)));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadBackgroundFromUrl(){
        final Quote quote = currentQuote;
        // Downloads on a worker thread, as the main thread must not wait on the network. On any
        // failure the trace is printed and the current background stays; the image is set on the
        // main thread, and only while its quote is still the one shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL newurl = new URL(quote.getImageUrl());
                    System.out.println("==>bg trying to set bg from url"+quote.getImageUrl());
                    final Bitmap image;
                    // try-with-resources closes the stream even if decoding throws. A malformed
                    // URL or a network error is caught by the outer handler.
                    try (InputStream in = newurl.openConnection().getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }
                    // post queues the update on the main thread, the only thread allowed to change
                    // views.
                    backgroundLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (quote == currentQuote) {
                                BitmapDrawable d = new BitmapDrawable(image);
                                backgroundLayout.setBackgroundDrawable(d);
                            }
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shares only the quote text; the author and other fields are left out.
     */
    private void shareQuote() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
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
