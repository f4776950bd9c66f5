/*
 * Confirm action of the rename dialog on the settings screen. It trims the input. Empty names and
 * a name equal to the qunliao string resource get a toast, and the dialog stays open. If the name
 * did not change, the dialog closes with nothing sent. Otherwise it shows the new name, updates
 * the cached group in the application's group map, and sends the change through
 * GroupOperationHandler.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.waiqin.R;

import java.util.Map;

class RenameGroupListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final EditText input;
    private final Dialog dialog;

    RenameGroupListener(IMGroupSettingActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // If getText returns null, nothing is validated and the dialog simply closes.
        if (input.getText() != null) {
            String s = input.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                VdsAgent.showToast(Toast.makeText(activity.appContext, StringResources.getString(R.string.qunmingchengbunengweikong),
                        Toast.LENGTH_SHORT));
                // Returns before dismiss so the user can correct the name in the still-open
                // dialog.
                return;
            }
            // The comparison uses the trimmed text, so adding only spaces around the current name
            // counts as no change.
            if(activity.groupNameView.getText().toString().equals(s)) {
                dialog.dismiss();
                return;
            }
            if (s.equals(StringResources.getString(R.string.qunliao))) {
                VdsAgent.showToast(Toast.makeText(activity.appContext,
                        StringResources.getString(R.string.qunliaoshibaoliumingzi_qingshe),
                        Toast.LENGTH_SHORT));
                return;
            }
            // The label changes before the request is sent, so it shows the new name even if an
            // exception follows.
            activity.groupNameView.setText(s);
            try {
                Map<String, IMGroup> mapGroups = SOSApplication.getInstance().getImGroups();
                if (mapGroups != null) {
                    // Any exception in this block, including one from a group missing in the map,
                    // is caught below and reported with a toast, and the dialog still closes.
                    IMGroup group = mapGroups.get(activity.groupId);
                    // 更新内存中的群信息
                    group.setGroupName(input.getText().toString());
                    group.setUpdateon(System.currentTimeMillis());
                    // The modified map is stored back through setImGroups after updateon is
                    // stamped with the current time.
                    SOSApplication.getInstance().setImGroups(mapGroups);
                }
                GroupOperationHandler.changeGroupName(activity.appContext, activity.groupId, s);
            } catch (Exception e) {
                VdsAgent.showToast(Toast.makeText(activity.appContext, StringResources.getString(R.string.chucuole_qingshaohouzaishi),
                        Toast.LENGTH_SHORT));
            }
        }
        // Reached after a successful or failed rename, and also when getText returns null.
        dialog.dismiss();
    }
}
