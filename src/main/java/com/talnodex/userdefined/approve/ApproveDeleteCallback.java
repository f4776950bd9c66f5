/*
 * Receives the revoke reply for a request made by ApproveDeleteDialogListener and passes the
 * returned detail data to the activity's handleListResponse.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.model.ExamineDetailData;
import com.talnodex.net.examine.request.RevokeExamineListener;

class ApproveDeleteCallback extends RevokeExamineListener {
    final ApproveDeleteDialogListener parent;

    ApproveDeleteCallback(ApproveDeleteDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRevokeResult(ExamineDetailData examineDetailData) {
        parent.activity.handleListResponse(examineDetailData);
    }
}
