/*
 * Confirm action of the delete-group dialog on the settings screen. It records a tracked click,
 * closes the dialog and asks the group operation handler to delete the group named by the
 * activity's groupId.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.logutil.usertrack.UserTrack;

class DeleteGroupListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final Dialog dialog;

    DeleteGroupListener(IMGroupSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("qd");
        // The dialog is dismissed before the request starts, so it closes whatever the handler's
        // outcome.
        dialog.dismiss();
        GroupOperationHandler.delGroup(activity.appContext, activity.groupId);
    }
}
