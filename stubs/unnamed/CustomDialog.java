// Stand-in for the support library's alert dialog and its builder: create() builds a plain
// AlertDialog from the params (title, message, view, the two buttons).
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CustomDialog extends AlertDialog {
    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Params {
        public CharSequence title, message, positiveText, negativeText;
        public View view;
        public int viewLayoutResId;
        public boolean viewSpacingSpecified;
        public DialogInterface.OnClickListener positiveListener, negativeListener;
    }

    public static class Builder {
        private final Context context;
        public Params params = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public void reset() {
            params = new Params();
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            if (params.title != null) {
                dialog.setTitle(params.title);
            }
            if (params.message != null) {
                dialog.setMessage(params.message);
            }
            if (params.view != null) {
                dialog.setView(params.view);
            }
            if (params.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            }
            if (params.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            }
            return dialog;
        }
    }
}
