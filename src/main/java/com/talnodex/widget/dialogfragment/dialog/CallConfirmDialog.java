package com.talnodex.widget.dialogfragment.dialog;

import android.support.v4.app.FragmentManager;

import android.view.View;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.CustomDialogFragment;
import com.talnodex.widget.dialogfragment.DialogCancelListener;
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

    /**
     * A progress dialog; cancelling it (back or an outside tap) calls the cancel listener, e.g. to
     * stop the load it waits for.
     */
    public static CustomDialogFragment show(FragmentManager fm, DialogCancelListener cancelListener) {
        CustomDialogFragment dialog = CustomDialogFragment.newInstance(R.layout.dialog_fragment_progress_dialog);
        dialog.setCancelListener(cancelListener);
        dialog.show(fm, "CustomDialogFragment");
        return dialog;
    }

    /**
     * The layout as a dialog; a click on one of the buttons goes to the listener.
     */
    public static CustomDialogFragment show(FragmentManager fm, View.OnClickListener listener, int layoutId,
            int... buttonIds) {
        CustomDialogFragment dialog = CustomDialogFragment.newInstance(layoutId, buttonIds);
        dialog.setClickListener(listener);
        dialog.show(fm, "CustomDialogFragment");
        return dialog;
    }
}
