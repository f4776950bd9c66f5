/*
 * Relays the server's reply to a reject step sent from ApproveRejectDialogListener to the detail
 * activity's handleListResponse, through the listener's activity reference.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.model.ExamineDetailData;
import com.talnodex.net.examine.request.ExamineFlowListener;

class ApproveRejectCallback extends ExamineFlowListener {
    final ApproveRejectDialogListener parent;

    ApproveRejectCallback(ApproveRejectDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFlowResult(ExamineDetailData examineDetailData) {
        parent.activity.handleListResponse(examineDetailData);
    }
}
