/*
 * Runnable that DialogUtils.showTitleDialog posts to the UI thread to build a one-button alert
 * with its own title view, hint text and button. The button gets a TitleDialogClickListener that
 * calls this task's callback and then dismisses. Back-press cancellation closes the dialog without
 * calling onConfirm.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

final class TitleDialogTask
implements Runnable {
    final Activity activity;
    final String buttonText;
    final ButtonCallback callback;
    final String hintText;
    final String title;

    TitleDialogTask(Activity activity, String string, String string2, String string3, ButtonCallback buttonCallback) {
        this.activity = activity;
        this.title = string;
        this.hintText = string2;
        this.buttonText = string3;
        this.callback = buttonCallback;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_alert_dialog_single_with_title);
        dialog.setCancelable(true);
        TextView textView = (TextView)dialog.findViewById(R.id.tv_title);
        TextView textView2 = (TextView)dialog.findViewById(R.id.tv_hint_text);
        TextView textView3 = (TextView)dialog.findViewById(R.id.tv_button);
        // TextUtils.isEmpty skips both null and empty strings, so "" keeps the layout's default
        // here, while the other dialog tasks would blank the view.
        if (!TextUtils.isEmpty(this.title) && textView != null) {
            textView.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.hintText) && textView2 != null) {
            textView2.setText(this.hintText);
        }
        if (!TextUtils.isEmpty(this.buttonText) && textView3 != null) {
            textView3.setText(this.buttonText);
        }
        if (textView3 != null) {
            textView3.setOnClickListener(new TitleDialogClickListener(this, dialog));
        }
        if (!(dialog instanceof Dialog)) {
            dialog.show();
            return;
        }
        VdsAgent.showDialog(dialog);
    }
}
