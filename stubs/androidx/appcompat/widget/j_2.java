// Stand-in for a support-library EditText that no served package holds: its support background
// tint list becomes the view's background tint.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.EditText;

public class j_2 extends EditText {

    public j_2(Context context) {
        super(context);
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        setBackgroundTintList(tint);
    }
}
