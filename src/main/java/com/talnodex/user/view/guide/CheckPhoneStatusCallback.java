/*
 * Maps the phone-status reply requested by checkPhoneStatus onto the activity. Statuses 3, 5, 6
 * and 7 save the code and continue to the enterprise-code screen. Success and status 9 offer
 * password login, statuses 4 and -4 show alerts, and status 8 offers the code-check screen through
 * CheckPhoneLoginListener. Phone and code are the values from the verification step.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.PhoneStatusCallback;
import com.talnodex.waiqin.R;

class CheckPhoneStatusCallback extends PhoneStatusCallback {
    /**
     * Package-visible, like phone, so CheckPhoneLoginListener can open the next screen for this
     * phone.
     */
    final CheckPhoneNumberStatusBeforeJoinEntActivity activity;
    final String phone;
    final String code;

    CheckPhoneStatusCallback(CheckPhoneNumberStatusBeforeJoinEntActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onSuccess() {
        activity.showPhoneRegisteredDialog(phone);
    }

    @Override
    public void onStatus2(String noticeText) {
    }

    @Override
    public void onStatus3() {
        // The only branch here that passes true as the guide flag; statuses 5, 6 and 7 pass false.
        activity.saveAccountAndEnter(true, code, phone);
    }

    @Override
    public void onStatus4() {
        activity.showAlertDialog(StringResources.getString(R.string.cizhanghaoyijingzhucehongquanying));
    }

    @Override
    public void onStatus5() {
        activity.saveAccountAndEnter(false, code, phone);
    }

    @Override
    public void onStatus6() {
        activity.saveAccountAndEnter(false, code, phone);
    }

    @Override
    public void onStatus7() {
        activity.saveAccountAndEnter(false, code, phone);
    }

    @Override
    public void onStatus8() {
        // The right button of this dialog opens the verify-code check screen through
        // CheckPhoneLoginListener.
        activity.showDoubleButtonDialog(StringResources.getString(R.string.ninyijingbeiguanliyuanyaoqing_1),
                StringResources.getString(R.string.quxiao), StringResources.getString(R.string.denglu1), new CheckPhoneLoginListener(this));
    }

    @Override
    public void onStatus9() {
        activity.showPhoneRegisteredDialog(phone);
    }

    @Override
    public void onStatusNeg4(String msg) {
        activity.showAlertDialog(msg);
    }
}
