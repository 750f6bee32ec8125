package app.settings;

/**
 * Framework drawables that TintHelper tints on releases without button tint lists.
 */
public final class DrawableIds {

    /**
     * Framework resource ids, so they resolve without any copy in the app's own resources.
     */
    public static final int checkBoxDrawable = android.R.drawable.checkbox_off_background;
    public static final int radioDrawable = android.R.drawable.btn_radio;
}
