/*
 * Handles the confirm button of an approve dialog by sending the typed text as an examine-flow
 * step with action code "1" and an empty reason.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.request.ExamineFlowRequest;
import com.talnodex.widget.dialog.ApproveDialog;
import com.talnodex.widget.dialog.ApproveListener;

class ApproveCancelDialogListener implements ApproveListener {
    final ApprovesDetailActivity activity;
    final ApproveDialog dialog;

    ApproveCancelDialogListener(ApprovesDetailActivity activity, ApproveDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        String content = dialog.getInputText();
        // ApproveCancelCallback receives the reply and passes it to the activity's
        // handleListResponse; pressing cancel sends no request.
        ExamineFlowRequest.startExamineFlow(activity.activity, activity.detailId,
                "1", content, "", new ApproveCancelCallback(this));
    }
}
