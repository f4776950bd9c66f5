/*
 * On confirm, asks the server to revoke the activity's current examine record and routes the reply
 * through ApproveDeleteCallback; pressing cancel does nothing.
 */
package com.talnodex.userdefined.approve;

import android.text.TextUtils;

import com.talnodex.net.examine.request.RevokeExamineRequest;
import com.talnodex.widget.dialog.TwoButtonListener;

class ApproveDeleteDialogListener implements TwoButtonListener {
    final ApprovesDetailActivity activity;

    ApproveDeleteDialogListener(ApprovesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // When detailId is null or empty, no request is made and confirming has no effect.
        if (!TextUtils.isEmpty(activity.detailId)) {
            RevokeExamineRequest.revokeExamine(activity
                            .activity,
                    activity.detailId, new ApproveDeleteCallback(this)
            );
        }
    }
}
