package com.talnodex.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talnodex.waiqin.R;

/**
 * Alert asking to confirm an action: title, message, a cancel and a confirm button. Either button
 * closes it and then tells the {@link ConfirmListener}, if one is set.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Told which button was tapped.
     */
    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, context.getString(R.string.quxiao), context.getString(R.string.queding));
    }

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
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

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
