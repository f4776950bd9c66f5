package com.talnodex.usercenter.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

/**
 * The "sync now" button of the manual sync guide: closes the guide, shows the sync progress
 * dialog and starts the sync. {@link SyncMessageHandler} closes the progress dialog.
 */
class SyncDataClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;

    SyncDataClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DialogManager.getInstance(activity).dismissProgressDialog();
        DialogManager.getInstance(activity).showProgressDialog(activity.getString(R.string.left_menu_sync),
                activity.getString(R.string.left_menu_sync_loading));
        activity.syncData();
    }
}
