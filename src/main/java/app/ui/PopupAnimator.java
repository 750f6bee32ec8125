/*
 * Shows and dismisses animated popups inside the popup_container layout of AppState.rootView. Both
 * show methods clear the container, add a translucent clickable overlay as child 0 and a
 * PopupSettingsView as child 1, then scale the popup in and fade the overlay in over 1500 ms.
 * dismissPopup relies on that child order: it shrinks the popup, fades the overlay when one is
 * present, and removes all children once its 300 ms animation ends. AppState.rootView and
 * AppState.context must be set before any call.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rb.apps.gujaraticalendar.R;

import common.AppState;
import model.PopupContent;
import ui.popup.PopupSettingsView;

public class PopupAnimator {

    /**
     * When no popup is showing the container is empty, and the call does nothing.
     */
    public static void dismissPopup() {
        final RelativeLayout popupContainer = AppState.rootView.findViewById(R.id.popup_container);
        int nPopups = popupContainer.getChildCount();
        if (nPopups>0) {
            View overlay = null;
            View popup;
            // A single child is taken as the popup with no overlay. With two or more children,
            // child 0 is the overlay and child 1 is the popup; any further children are not
            // animated, but they are still removed at the end.
            if (nPopups==1) {
                popup = popupContainer.getChildAt(0);
            } else {
                overlay = popupContainer.getChildAt(0);
                popup = popupContainer.getChildAt(1);
            }
            AnimatorSet dismissAnimation = new AnimatorSet();
            ObjectAnimator scaleXDismiss = ObjectAnimator.ofFloat(popup,"scaleX",0f);
            ObjectAnimator scaleYDismiss = ObjectAnimator.ofFloat(popup,"scaleY",0f);
            if (nPopups>1) {
                ObjectAnimator alphaDismiss = ObjectAnimator.ofFloat(overlay, "alpha", 0f);
                dismissAnimation.playTogether(scaleXDismiss, scaleYDismiss, alphaDismiss);
            } else {
                dismissAnimation.playTogether(scaleXDismiss, scaleYDismiss);
            }
            dismissAnimation.setDuration(300);
            // Accelerating easing with factor 2 makes the shrink start slowly and end fast,
            // finishing at 300 ms.
            dismissAnimation.setInterpolator(new AccelerateInterpolator(2f));
            dismissAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Views are removed only after the animation ends, so the popup stays visible
                    // while it shrinks; removing them earlier would cut the animation short.
                    popupContainer.removeAllViews();
                }
            });
            dismissAnimation.start();
        }
    }

    /**
     * Shows the message in a popup that fills the container, over a dimmed overlay.
     */
    public static void showMessagePopup(
                String title, String message,
                String positive, String negative,
                boolean vibrate, boolean sound)
    {
        RelativeLayout popupContainer = AppState.rootView.findViewById(R.id.popup_container);
        // Clearing first puts the overlay at child 0 and the popup at child 1, the order that
        // dismissPopup expects.
        popupContainer.removeAllViews();
        ImageView overlay = new ImageView(AppState.context);
        // The color string is ARGB: alpha 0x88 is 136 of 255, about 53 percent opaque, over a
        // gray.
        overlay.setBackgroundColor(Color.parseColor("#88555555"));
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(parms);
        // Because the overlay is clickable it takes touches, so views beneath the popup do not
        // react while it is shown.
        overlay.setClickable(true);
        popupContainer.addView(overlay);
        // The message alone, with no rate link or background, and the close button to dismiss it.
        PopupSettingsView popup = new PopupSettingsView(AppState.context, message, null, "0", null, false, true);
        RelativeLayout.LayoutParams paramsPopup = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsPopup.addRule(RelativeLayout.CENTER_IN_PARENT);
        popupContainer.addView(popup, paramsPopup);
        // The popup grows from scale 0 to 1 about its pivot while the overlay fades from
        // transparent to opaque, and all three animations run together.
        ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(popup,"scaleX",0f,1f);
        ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(popup,"scaleY",0f,1f);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(overlay, "alpha", 0f,1f);
        AnimatorSet showAnimation = new AnimatorSet();
        showAnimation.playTogether(scaleXShow,scaleYShow,alphaShow);
        showAnimation.setDuration(1500);
        // A decelerate factor of 2 makes the motion start fast and slow down toward the end of the
        // 1500 ms.
        showAnimation.setInterpolator(new DecelerateInterpolator(2));
        showAnimation.start();
    }

    /**
     * Follows the same steps as showMessagePopup, but builds the popup from popupContent and gives
     * it a fixed size from the popup_settings_width and popup_settings_height dimensions, centered
     * in the container.
     */
    public static void showPopup(PopupContent popupContent) {
        RelativeLayout popupContainer = AppState.rootView.findViewById(R.id.popup_container);
        popupContainer.removeAllViews();
        ImageView overlay = new ImageView(AppState.context);
        overlay.setBackgroundColor(Color.parseColor("#88555555"));
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(parms);
        overlay.setClickable(true);
        popupContainer.addView(overlay);
        PopupSettingsView popup = new PopupSettingsView(AppState.context, popupContent);
        // getDimensionPixelSize converts each dimension to whole pixels for the layout params.
        int width = AppState.context.getResources().getDimensionPixelSize(R.dimen.popup_settings_width);
        int height = AppState.context.getResources().getDimensionPixelSize(R.dimen.popup_settings_height);
        RelativeLayout.LayoutParams paramsPopup = new RelativeLayout.LayoutParams(width, height);
        paramsPopup.addRule(RelativeLayout.CENTER_IN_PARENT);
        popupContainer.addView(popup, paramsPopup);
        ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(popup,"scaleX",0f,1f);
        ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(popup,"scaleY",0f,1f);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f);
        AnimatorSet showAnimation = new AnimatorSet();
        showAnimation.playTogether(scaleXShow,scaleYShow, alphaShow);
        showAnimation.setDuration(1500);
        showAnimation.setInterpolator(new DecelerateInterpolator(2));
        showAnimation.start();
    }

}
