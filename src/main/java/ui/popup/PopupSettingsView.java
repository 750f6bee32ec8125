/*
 * Builds a vertical popup panel from either loose arguments or a PopupContent, and both full
 * constructors run the same steps in the same order. Each picks a background by popup type,
 * inflates popup_settings_view into itself, wires the close button to PopupAnimator.dismissPopup
 * and the rate button to open the rate URL through AppState.hostContext, sets visibility from the
 * flags, and then scales the close button in. Type 1 popups hide the message and download their
 * background image through a Volley queue shared by every instance. Other types use the
 * settingswindow drawable and show the message.
 */
package ui.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rb.apps.gujaraticalendar.R;

import common.AppState;

import model.PopupContent;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import app.ui.FontLoader;
import app.ui.PopupAnimator;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PopupSettingsView extends LinearLayout
{
    private TextView soundOffText = null;
    private ImageView closeButton = null;
    /**
     * Kept as a field because the download callback in loadBackground shows this button once the
     * bitmap arrives.
     */
    private ImageView rateButton = null;
    /**
     * Static, so one queue serves every instance; it is created lazily for the first type 1 popup
     * and bound to AppState.hostContext rather than to a view's context.
     */
    private static RequestQueue requestQueue = null;

    /**
     * Passes null attributes to the full string-based constructor.
     */
    public PopupSettingsView(Context context, String message, String rateUrl, String type, String backgroundUrl, boolean showRate, boolean showClose)
    {
        this(context, null, message, rateUrl, type, backgroundUrl, showRate, showClose);
    }
    /**
     * Passes null attributes to the PopupContent-based constructor.
     */
    public PopupSettingsView(Context context,PopupContent popup)
    {
        this(context, null, popup);
    }
    /**
     * type is compared with the string "1" by calling equals on it, so it must not be null;
     * rateUrl is captured by the rate listener and only parsed when the button is tapped.
     */
    public PopupSettingsView(Context context, AttributeSet attrs, String message, String rateUrl, String type, String backgroundUrl, boolean showRate, boolean showClose)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.transperant);

        if(type.equals("1"))
        {
            setBackgroundResource(R.drawable.transperant);
            // The download is asynchronous: the transparent background stays until the bitmap
            // arrives, and stays for good if the request fails.
            loadBackground(backgroundUrl);
        }
        else
        {
            setBackgroundResource(R.drawable.settingswindow);
        }

        System.out.println("==> bitmap null");
        // attachToRoot is true, so the inflated views become children of this layout; every
        // findViewById below depends on this call coming first.
        LayoutInflater.from(getContext()).inflate(R.layout.popup_settings_view, this, true);

        // Get references to views
        soundOffText = findViewById(R.id.sound_off_text);
        closeButton = findViewById(R.id.closebutton);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal goes through PopupAnimator rather than removing this view directly.
                PopupAnimator.dismissPopup();
            }
        });

        // INVISIBLE keeps the close button's space in the layout, unlike the rate button, which is
        // set GONE.
        if(showClose)
            closeButton.setVisibility(VISIBLE);
        else
            closeButton.setVisibility(INVISIBLE);


        TextView msgText = findViewById(R.id.msg);
        // Set here for every type; only non-type-1 popups keep it visible below.
        msgText.setText(message);


        // Set Typeface
        FontLoader.setTypeface(context, new TextView[]{ soundOffText,msgText },
                FontLoader.FontAsset.GROBOLD);

        // Set click listener for sound off
        findViewById(R.id.sound_off).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // onLayoutReady has an empty body, so tapping sound_off changes nothing.
                onLayoutReady();
            }
        });

        this.rateButton = findViewById(R.id.rateButton);
        this.rateButton.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                try {
                    // Only ActivityNotFoundException is caught; when no app handles the URL, the
                    // stack trace is printed and the popup stays open.
                    AppState.hostContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                                   Uri.parse(rateUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

            }
        });

        // For type 1 popups this choice is not final: the image callback makes the rate button
        // visible when the background arrives, even if showRate is false.
        if(showRate)
        {
            System.out.println("==> Showing rate button")    ;
            rateButton.setVisibility(VISIBLE);
        }
        else
            rateButton.setVisibility(GONE);

        // Type 1 popups show no message, so the text view is removed from the layout.
        if(type.equals("1"))
            msgText.setVisibility(GONE);
        else
        {
            msgText.setVisibility(VISIBLE);

            msgText.setText(message);
            System.out.println("==> setting msgText" + message);
            msgText.invalidate();
        }

        // The close button grows from zero to full size on both axes over 5000 ms, decelerating
        // with factor 2; the animation runs whether the button is visible or not.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(closeButton, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(closeButton, "scaleY", 0.0f, 1.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(scaleX, scaleY);
        animSetXY.setDuration(5000);
        animSetXY.setInterpolator(new DecelerateInterpolator(2));
        animSetXY.start();
        onLayoutReady();

    }
    /**
     * Same steps as the string constructor, but type is compared with the int 1 and every value
     * comes from popup, which must not be null.
     */
    public PopupSettingsView(Context context, AttributeSet attrs,PopupContent popup)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.transperant);

        if(popup.getType()==1)
        {
            setBackgroundResource(R.drawable.transperant);
            loadBackground(popup.getBackgroundUrl());
        }
        else
        {
            setBackgroundResource(R.drawable.settingswindow);
        }

        System.out.println("==> bitmap null");
        LayoutInflater.from(getContext()).inflate(R.layout.popup_settings_view, this, true);

        // Get references to views
        soundOffText = findViewById(R.id.sound_off_text);
        closeButton = findViewById(R.id.closebutton);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.dismissPopup();
            }
        });

        if(popup.isCloseVisible())
            closeButton.setVisibility(VISIBLE);
        else
            closeButton.setVisibility(INVISIBLE);


        TextView msgText = findViewById(R.id.msg);
        msgText.setText(popup.getMessage());


        // Set Typeface
        FontLoader.setTypeface(context, new TextView[]{ soundOffText,msgText },
                FontLoader.FontAsset.GROBOLD);

        // Set click listener for sound off
        findViewById(R.id.sound_off).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onLayoutReady();
            }
        });

        // Read once into a local so the anonymous listener captures the URL as it was at
        // construction.
        String rateUrl=popup.getRateUrl();

        this.rateButton = findViewById(R.id.rateButton);
        this.rateButton.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                try {
                    AppState.hostContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                                   Uri.parse(rateUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

            }
        });

        if(popup.isRateVisible())
        {
            System.out.println("==> Showing rate button")    ;
            rateButton.setVisibility(VISIBLE);
        }
        else
            rateButton.setVisibility(GONE);

        if(popup.getType()==1)
            msgText.setVisibility(GONE);
        else
        {
            msgText.setVisibility(VISIBLE);

            msgText.setText(popup.getMessage());
            System.out.println("==> setting msgText" + popup.getMessage());
            msgText.invalidate();
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(closeButton, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(closeButton, "scaleY", 0.0f, 1.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(scaleX, scaleY);
        animSetXY.setDuration(5000);
        animSetXY.setInterpolator(new DecelerateInterpolator(2));
        animSetXY.start();
        onLayoutReady();

    }
    private void onLayoutReady()
    {
    }

    // Downloads the background image and shows it once it arrives
    private void loadBackground(String url) {
        // Width and height limits of 0 make Volley decode the image at its own size; the listener
        // sets the bitmap as the background and reveals the rate button.
        ImageRequest request = new ImageRequest(url,
                                                new Response.Listener<Bitmap>() {
                                                    @Override
                                                    public void onResponse(Bitmap bitmap) {
                                                        Drawable drawable = new BitmapDrawable(getResources(),bitmap);
                                                        setBackground(drawable);                                                rateButton.setVisibility(VISIBLE);
                                                    }
                                                }, 0, 0, null,
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // Failures are only printed; the background stays
                                                        // transparent and the rate button keeps the
                                                        // visibility the constructor gave it.
                                                        System.out.println("==> Error " + error);
                                                    }
                                                });
        // One queue, started with the first type 1 popup, serves all of them.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(AppState.hostContext);
        // Caching is off, so each type 1 popup downloads its image again.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
