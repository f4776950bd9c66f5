/*
 * Confirm action of a settings dialog that removes the logged-in user from the group. The dialog
 * is closed first, and then the current user's IM login id is sent for removal.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.GroupOperationHandler;

class DeleteMembersListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final Dialog dialog;

    DeleteMembersListener(IMGroupSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        // Uses the same comma-terminated id format as single-member removal, but passes true where
        // that call passes false.
        GroupOperationHandler.delGroupMembers(activity.appContext, activity.groupId,
                UserInfo.getUserInfo().getImLoginId()+",", true);
    }
}
