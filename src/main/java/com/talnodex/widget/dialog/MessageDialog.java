package com.talnodex.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Alert with a title (optional), a message and one confirm button; the button closes it and then
 * tells the {@link MessageDialogListener}, if one is set.
 */
public class MessageDialog extends AlertDialog {

    /**
     * Told when the confirm button is tapped.
     */
    public interface MessageDialogListener {
        void onConfirm();
    }

    private MessageDialogListener listener;

    public MessageDialog(Context context, String message) {
        this(context, null, message);
    }

    public MessageDialog(Context context, String title, String message) {
        this(context, title, message, context.getString(com.talnodex.waiqin.R.string.queding));
    }

    public MessageDialog(Context context, String title, String message, String confirmText) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirmText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }
}
