/*
 * Runnable that DialogUtils.showDoubleDialog posts to the UI thread to build a title-less alert
 * with a hint text and two buttons. Each button gets its own listener object that holds this task
 * and the dialog. At click time the listener reads callback from this task, calls onLeftClick or
 * onRightClick, and then dismisses the dialog.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

final class DoubleButtonDialogTask
implements Runnable {
    final Activity activity;
    final DoubleButtonCallback callback;
    final String leftText;
    final String rightText;
    final String title;

    DoubleButtonDialogTask(Activity activity, String string, String string2, String string3, DoubleButtonCallback doubleButtonCallback) {
        this.activity = activity;
        this.title = string;
        this.leftText = string2;
        this.rightText = string3;
        this.callback = doubleButtonCallback;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_alert_dialog_double);
        // Back-press closes the dialog without calling either callback method.
        dialog.setCancelable(true);
        TextView textView = (TextView)dialog.findViewById(R.id.tv_hint_text);
        TextView textView2 = (TextView)dialog.findViewById(R.id.tv_left_button);
        TextView textView3 = (TextView)dialog.findViewById(R.id.tv_right_button);
        // Each text is applied only when both the string and the view are non-null, so a null
        // string keeps the layout's text while an empty one blanks it.
        if (this.title != null && textView != null) {
            textView.setText(this.title);
        }
        if (this.leftText != null && textView2 != null) {
            textView2.setText(this.leftText);
        }
        if (this.rightText != null && textView3 != null) {
            textView3.setText(this.rightText);
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new LeftButtonClickListener(this, dialog));
        }
        if (textView3 != null) {
            textView3.setOnClickListener(new RightButtonClickListener(this, dialog));
        }
        // A non-null Dialog always passes the instanceof test, so display goes through
        // VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
            return;
        }
        VdsAgent.showDialog(dialog);
    }
}
