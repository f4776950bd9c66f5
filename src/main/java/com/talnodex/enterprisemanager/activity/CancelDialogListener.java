/*
 * Callback for the secondary button of the transfer dialog built in submitAssign; onConfirm is
 * empty, so declining runs no code here.
 */
package com.talnodex.enterprisemanager.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CancelDialogListener implements DialogCallback {

    final InviteColleagueActivity activity;

    CancelDialogListener(InviteColleagueActivity inviteColleagueActivity) {
        activity = inviteColleagueActivity;
    }

    @Override
    public void onConfirm() {

    }
}
