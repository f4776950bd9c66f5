/*
 * On confirm, sends the typed text as an examine-flow step with action code "-1" and an empty
 * reason; pressing cancel does nothing.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.request.ExamineFlowRequest;
import com.talnodex.widget.dialog.ApproveDialog;
import com.talnodex.widget.dialog.ApproveListener;

class ApproveRevokeDialogListener implements ApproveListener {
    final ApproveDialog dialog;
    final ApprovesDetailActivity activity;

    ApproveRevokeDialogListener(ApprovesDetailActivity activity, ApproveDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        String content = dialog.getInputText();
        // The reply goes to ApproveRevokeCallback, which hands it to the activity's
        // handleListResponse.
        ExamineFlowRequest.startExamineFlow(activity.activity, activity.detailId,
                "-1", content, "", new ApproveRevokeCallback(this));
    }
}
