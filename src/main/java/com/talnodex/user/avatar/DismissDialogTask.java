/*
 * Runnable that DialogUtils.showDismissDialog posts to the UI thread to build a title-less alert
 * with a hint text and one button. Unlike the confirm variant it takes no click callback. The
 * caller's OnDismissListener is attached to the dialog instead, so the caller hears of each close,
 * whether through the button (via DismissDialogClickListener) or by cancelling.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

final class DismissDialogTask
implements Runnable {
    final Activity activity;
    final String buttonText;
    final DialogInterface.OnDismissListener listener;
    final String title;

    DismissDialogTask(Activity activity, String string, String string2, DialogInterface.OnDismissListener onDismissListener) {
        this.activity = activity;
        this.title = string;
        this.buttonText = string2;
        this.listener = onDismissListener;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_alert_dialog_single);
        dialog.setCancelable(true);
        TextView textView = (TextView)dialog.findViewById(R.id.tv_hint_text);
        TextView textView2 = (TextView)dialog.findViewById(R.id.tv_button);
        // Only a null string skips the text; an empty string replaces the layout's default with
        // blank text.
        if (this.title != null && textView != null) {
            textView.setText(this.title);
        }
        if (this.buttonText != null && textView2 != null) {
            textView2.setText(this.buttonText);
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new DismissDialogClickListener(this, dialog));
        }
        // The dialog is cancelable, so a back-press cancel also reaches this listener; with a null
        // listener nobody is told.
        dialog.setOnDismissListener(this.listener);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
            return;
        }
        VdsAgent.showDialog(dialog);
    }
}
