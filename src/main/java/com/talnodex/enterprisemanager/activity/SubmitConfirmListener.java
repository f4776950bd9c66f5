/*
 * Confirm callback for the transfer dialog: with a network, it passes the joined employee codes
 * and the activity's department code to inviteManager.batchChangeParent, then shows a progress
 * dialog; without one it only shows a toast.
 */
package com.talnodex.enterprisemanager.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class SubmitConfirmListener implements DialogCallback {
    final InviteColleagueActivity activity;
    /**
     * Despite its name, holds the joined employee codes from submitAssign, not a department code.
     */
    final String deptCode;

    SubmitConfirmListener(InviteColleagueActivity inviteColleagueActivity, String batchCode) {
        activity = inviteColleagueActivity;
        deptCode = batchCode;
    }

    @Override
    public void onConfirm() {
        if (DateFormatHelper.isNetworkAvailable(activity.getApplicationContext())) {
            // If inviteManager is null, confirming does nothing and shows no dialog.
            if (activity.inviteManager != null) {
                activity.inviteManager.batchChangeParent(deptCode, activity.deptCode);
                activity.showProgressDialog(StringResources.getString(R.string.zhengzaitijiao));
            }
        } else {
            ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo));
        }
    }
}
