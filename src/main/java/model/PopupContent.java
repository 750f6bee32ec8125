/*
 * Immutable description of one popup, passed to PopupAnimator.showPopup; every field is final and
 * set in the constructor.
 */
package model;

/**
 * What a popup shows: type 1 is a downloaded background image, any other type the message.
 */
public class PopupContent {

    private final int type;
    private final String message;
    /**
     * Opened with an ACTION_VIEW intent when the rate button is clicked.
     */
    private final String rateUrl;
    private final String backgroundUrl;
    private final boolean rateVisible;
    /**
     * When false, the close button is made INVISIBLE and keeps its place, whereas a false rate
     * flag hides the rate button with GONE.
     */
    private final boolean closeVisible;

    public PopupContent(int type, String message, String rateUrl, String backgroundUrl,
                        boolean rateVisible, boolean closeVisible) {
        this.type = type;
        this.message = message;
        this.rateUrl = rateUrl;
        this.backgroundUrl = backgroundUrl;
        this.rateVisible = rateVisible;
        this.closeVisible = closeVisible;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public boolean isRateVisible() {
        return rateVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }
}
