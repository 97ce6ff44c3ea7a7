// Stand-in for AppCompat's AlertDialog (served only as an AAR): the message with a positive and a neutral button;
// a button runs its listener and closes the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends AppCompatDialog {
    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout content;
        private DialogInterface.OnCancelListener cancelListener;
        private AlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
        }

        public Builder setMessage(CharSequence message) {
            TextView text = new TextView(context);
            text.setText(message);
            // Each call adds another message view at the top, unlike AppCompat, where a second
            // setMessage replaces the first.
            content.addView(text, 0);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return addButton(text, listener, DialogInterface.BUTTON_NEUTRAL);
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        private Builder addButton(CharSequence text, DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(view -> {
                // A null listener throws here on click, unlike AppCompat, which just closes the
                // dialog.
                listener.onClick(dialog, which);
                dialog.dismiss();
            });
            content.addView(button);
            return this;
        }

        public AlertDialog create() {
            dialog = new AlertDialog(context);
            dialog.setContentView(content);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
