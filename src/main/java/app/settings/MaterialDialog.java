package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A dialog whose content is an input field, or an empty panel when it has none.
 */
public class MaterialDialog extends Dialog {

    private final EditText inputEditText;
    private final View view;

    protected MaterialDialog(Builder builder, boolean withInput) {
        super(builder.getContext());
        // Null exactly when withInput is false, and getInputEditText passes that null on.
        inputEditText = withInput ? new EditText(builder.getContext()) : null;
        // With input, the field is the whole content view, so getView and getInputEditText return
        // the same object. Without input, the content is an empty FrameLayout.
        view = withInput ? inputEditText : new FrameLayout(builder.getContext());
        setContentView(view);
    }

    /** Null when the dialog has no input field. */
    public EditText getInputEditText() {
        return inputEditText;
    }

    public View getView() {
        return view;
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public MaterialDialog build(boolean withInput) {
            return new MaterialDialog(this, withInput);
        }
    }
}
