package com.talnodex.usercenter.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The cancel button of the logout confirmation: only closes the dialog.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
