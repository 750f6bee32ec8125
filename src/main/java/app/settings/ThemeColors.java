package app.settings;

/**
 * Theme attributes of the colours that controls are drawn in.
 */
public final class ThemeColors {

    /** The colour of a control in its normal state. */
    public static final int colorAttr = android.R.attr.colorControlNormal;
}
