/*
 * On confirm, sends the dialog's typed text as an examine-flow step with action code "2", together
 * with the reason fixed when the listener was built.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.request.ExamineFlowRequest;
import com.talnodex.widget.dialog.ApproveDialog;
import com.talnodex.widget.dialog.ApproveListener;

class ApproveRejectDialogListener implements ApproveListener {
    final ApproveDialog dialog;
    final ApprovesDetailActivity activity;
    /**
     * Passed to the request unchanged; the cancel and revoke listeners send an empty string in
     * this position.
     */
    final String reason;

    ApproveRejectDialogListener(ApprovesDetailActivity activity, ApproveDialog dialog,
                                String reason) {
        this.activity = activity;
        this.dialog = dialog;
        this.reason = reason;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        String content = dialog.getInputText();
        ExamineFlowRequest.startExamineFlow(activity.activity, activity.detailId,
                "2", content, reason, new ApproveRejectCallback(this));
    }
}
