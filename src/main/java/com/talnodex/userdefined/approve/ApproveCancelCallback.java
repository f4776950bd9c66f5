/*
 * Relays the server's reply to the examine-flow step sent from the cancel dialog to the detail
 * activity's handleListResponse, through the dialog listener's activity reference.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.model.ExamineDetailData;
import com.talnodex.net.examine.request.ExamineFlowListener;

class ApproveCancelCallback extends ExamineFlowListener {
    final ApproveCancelDialogListener parent;

    ApproveCancelCallback(ApproveCancelDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFlowResult(ExamineDetailData examineDetailData) {
        parent.activity.handleListResponse(examineDetailData);
    }
}
