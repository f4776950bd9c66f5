package com.talnodex.exreport.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Dialogs of one screen, one at a time: a progress dialog with a message, alerts with one or two
 * buttons, and a single-choice list. One instance is kept per context; asking with another context
 * closes the dialog of the previous one. Alert buttons close the alert before their listener runs.
 */
public class ConfirmDialog {

    /**
     * Action of an alert button.
     */
    public interface DialogClickListener {
        void onClick();
    }

    /**
     * Told when a cancelable progress dialog is cancelled by the user.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * The two answers of a confirm alert.
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Told which row of a single-choice list was picked.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private static ConfirmDialog instance;

    private Context context;
    private Dialog dialog;

    private ConfirmDialog(Context context) {
        this.context = context;
    }

    public static ConfirmDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ConfirmDialog(context);
        } else if (instance.context != context) {
            instance.dismiss();
            instance = new ConfirmDialog(context);
        }
        return instance;
    }

    /**
     * Shows a progress dialog with the message.
     */
    public Dialog show(String message) {
        return show(null, message);
    }

    /**
     * Shows a progress dialog with the message, replacing the dialog shown before. The layout shows
     * the message only. It is not cancelable unless the caller makes it so.
     */
    public Dialog show(String title, String message) {
        dismiss();
        dialog = createProgressDialog(message, title);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a progress dialog the user can cancel with the back key; the listener is told then.
     */
    public Dialog show(String title, String message, final CancelListener cancelListener) {
        Dialog progress = show(title, message);
        progress.setCancelable(true);
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return progress;
    }

    /**
     * Builds, without showing it, a progress dialog with the message.
     */
    public Dialog createProgressDialog(String message, String title) {
        Dialog progress = new Dialog(context, R.style.DialogNoTitle);
        progress.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_progress, null);
        ((TextView) view.findViewById(R.id.textview_message)).setText(message);
        progress.setContentView(view);
        return progress;
    }

    /**
     * Shows an alert with one button; a null button text means "OK", a null listener does nothing.
     */
    public Dialog show(String title, String message, String buttonText, DialogClickListener listener) {
        return show(title, message, buttonText, listener, null, null);
    }

    /**
     * Shows an alert with a confirm button and, when cancelText is given, a cancel button.
     */
    public Dialog show(String title, String message, String confirmText, final DialogClickListener confirmListener,
                       String cancelText, final DialogClickListener cancelListener) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getString(R.string.queding) : confirmText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick();
                        }
                    }
                });
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows a confirm alert with confirm and cancel buttons; when cancelable, the back key counts as
     * cancel.
     */
    public Dialog show(String title, String message, final DialogListener listener, boolean cancelable) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                listener.onConfirm();
            }
        });
        builder.setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                listener.onCancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows a single-choice list (each item by its toString) with the given row checked; picking a
     * row closes the list and tells the listener.
     */
    public <T> Dialog showSingleChoice(String title, int selectedIndex, List<T> items, final OnItemSelectListener listener) {
        dismiss();
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                listener.onItemSelected(which);
            }
        });
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Whether the back key and outside taps may close the dialog now showing.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the dialog now showing, if any.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
