package com.talnodex.widget.dialogfragment.dialog;

import android.support.v4.app.FragmentManager;

import com.talnodex.widget.dialogfragment.DialogCancelableConfirmFragment;
import com.talnodex.widget.dialogfragment.DialogSingleConfirmFragment;
import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;
import com.talnodex.widget.dialogfragment.listener.SingleActionListener;

/**
 * Shows the app's confirm dialogs: one button (an action such as "delete", or an acknowledgement)
 * or a confirm/cancel pair, as DialogFragments without a title.
 */
public class CallConfirmDialog {

    private static final String TAG = "CallConfirmDialog";

    private CallConfirmDialog() {
    }

    /**
     * One button labelled with the action; pressing it calls the listener.
     */
    public static DialogSingleConfirmFragment show(FragmentManager fm, String action, SingleActionListener listener) {
        DialogSingleConfirmFragment dialog = DialogSingleConfirmFragment.newInstance(null, "", action);
        dialog.setListener(listener);
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * The message with one button that only closes it.
     */
    public static DialogSingleConfirmFragment show(FragmentManager fm, String message, String buttonText) {
        DialogSingleConfirmFragment dialog = DialogSingleConfirmFragment.newInstance(null, message, buttonText);
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * A titled message with one button that only closes it.
     */
    public static DialogSingleConfirmFragment show(FragmentManager fm, String title, String message, String buttonText) {
        DialogSingleConfirmFragment dialog = DialogSingleConfirmFragment.newInstance(title, message, buttonText);
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * The message with a confirm and a cancel button.
     */
    public static DialogCancelableConfirmFragment show(FragmentManager fm, String message, String confirmText,
            String cancelText, CancelableConfirmListener listener) {
        return show(fm, null, message, confirmText, cancelText, listener);
    }

    /**
     * A titled message with a confirm and a cancel button.
     */
    public static DialogCancelableConfirmFragment show(FragmentManager fm, String title, String message,
            String confirmText, String cancelText, CancelableConfirmListener listener) {
        DialogCancelableConfirmFragment dialog = DialogCancelableConfirmFragment.newInstance(title, message,
                confirmText, cancelText);
        dialog.setListener(listener);
        dialog.show(fm, TAG);
        return dialog;
    }
}
