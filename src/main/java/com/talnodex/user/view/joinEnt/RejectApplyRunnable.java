/*
 * Task for a rejected application: it marks the user's application as rejected and updates the
 * screen for the account. It then shows a one-button dialog whose confirm, through
 * RejectDialogListener, cancels the refresh messages.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class RejectApplyRunnable implements Runnable {

    final  ApplyStatusActivity activity;
    final String account;

    RejectApplyRunnable(ApplyStatusActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        activity.userInfo.setApplyRejected(true);
        activity.showRejected(account);
        activity.showSingleButtonDialog(StringResources.getString(R.string.jujueshenqing), StringResources.getString(R.string.queding), new RejectDialogListener(this));
    }
}
