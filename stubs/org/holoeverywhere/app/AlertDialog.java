// Stand-in for HoloEverywhere's AlertDialog: a Holo Dialog with a title, a message and two buttons, made by its Builder.
package org.holoeverywhere.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private int titleId;
        private CharSequence message;
        private int positiveTextId;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTextId;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveTextId = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeTextId = textId;
            negativeListener = listener;
            return this;
        }

        /**
         * This builds a plain vertical layout, while the library inflates its themed alert layout
         * and also offers neutral buttons, lists, icons and custom views, none of which are
         * supported here.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (titleId != 0) {
                dialog.setTitle(titleId);
            }
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setId(android.R.id.message);
                messageView.setText(message);
                content.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, android.R.id.button2, negativeTextId, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, android.R.id.button1, positiveTextId, positiveListener, DialogInterface.BUTTON_POSITIVE);
            content.addView(buttons);
            dialog.setContentView(content);
            return dialog;
        }

        private void addButton(final AlertDialog dialog, LinearLayout buttons, int id, int textId,
                final DialogInterface.OnClickListener listener, final int which) {
            if (textId == 0) {
                return;
            }
            Button button = new Button(context);
            button.setId(id);
            button.setText(textId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            buttons.addView(button);
        }
    }
}
