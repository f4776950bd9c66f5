package com.talnodex.exreport.widget;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

/**
 * Default handler of the guide dialog's button: records the click under the button text and
 * closes the dialog.
 */
class ViewfinderCallBack implements View.OnClickListener {
    final DialogManager dialogManager;
    final TextView button;
    final String buttonText;

    ViewfinderCallBack(DialogManager dialogManager, TextView button, String buttonText) {
        this.dialogManager = dialogManager;
        this.button = button;
        this.buttonText = buttonText;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick(buttonText);
        dialogManager.dismissProgressDialog();
    }
}
