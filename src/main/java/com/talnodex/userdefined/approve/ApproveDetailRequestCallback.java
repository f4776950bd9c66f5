package com.talnodex.userdefined.approve;

import com.talnodex.net.examine.model.ExamineDetailItemData;
import com.talnodex.net.examine.request.ExamineDetailListener;

/**
 * Passes the detail result on to the activity. On a notice or error, it calls updateDetail(null)
 * after the default handling.
 */
class ApproveDetailRequestCallback extends ExamineDetailListener {
    final ApprovesDetailActivity activity;

    ApproveDetailRequestCallback(ApprovesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailResult(ExamineDetailItemData data) {
        activity.handleDetailItem(data);
    }

    @Override
    public void onNoticeMessage(String error, String message) {
        super.onNoticeMessage(error, message);
        // A null item changes nothing on screen; the message itself is shown by the base listener.
        activity.handleDetailItem(null);
    }
}
