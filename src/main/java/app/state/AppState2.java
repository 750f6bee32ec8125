package app.state;

import android.content.Context;
import android.view.View;

/**
 * The host's views and contexts that the popups use, set by MainActivity.
 */
public class AppState2 {

    /** The view that holds popup_container. */
    public static View rootView;
    /** The context that popup views are made with. */
    public static Context context;
    public static Context appContext;
    /** The context that starts activities and network requests for the popups. */
    public static Context hostContext;
}
