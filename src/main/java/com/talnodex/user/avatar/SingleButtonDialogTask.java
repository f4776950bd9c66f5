/*
 * Runnable that DialogUtils.showSingleDialog posts to the UI thread to build a title-less alert
 * with a hint text and one confirm button. The button gets a SingleButtonClickListener holding
 * this task and the dialog, and that listener calls this task's listener and then dismisses. A
 * back-press cancel closes the dialog without calling onConfirm.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

final class SingleButtonDialogTask
implements Runnable {
    final Activity activity;
    final String buttonText;
    final ButtonCallback listener;
    final String title;

    SingleButtonDialogTask(Activity activity, String string, String string2, ButtonCallback buttonCallback) {
        this.activity = activity;
        this.title = string;
        this.buttonText = string2;
        this.listener = buttonCallback;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_alert_dialog_single);
        dialog.setCancelable(true);
        TextView textView = (TextView)dialog.findViewById(R.id.tv_hint_text);
        TextView textView2 = (TextView)dialog.findViewById(R.id.tv_button);
        // Text is set only when both the string and the view are non-null, so an empty string
        // blanks the layout's default.
        if (this.title != null && textView != null) {
            textView.setText(this.title);
        }
        if (this.buttonText != null && textView2 != null) {
            textView2.setText(this.buttonText);
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new SingleButtonClickListener(this, dialog));
        }
        // A non-null Dialog always passes this test, so display goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
            return;
        }
        VdsAgent.showDialog(dialog);
    }
}
