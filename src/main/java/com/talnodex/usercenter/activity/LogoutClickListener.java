package com.talnodex.usercenter.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The confirm button of the logout dialog: closes the dialog and logs out.
 */
class LogoutClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    LogoutClickListener(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        activity.logout();
    }
}
