/*
 * Routes the reply to the verification-code check sent from goNext back into the activity. Success
 * starts a second, phone-status request through checkPhoneStatus. The numbered statuses either
 * save the code and continue, show an alert or a one-button dialog, or offer a two-button dialog
 * whose right button leads to code login through ExistingAccountLoginListener. Phone and code are
 * kept so every branch passes on the values that were checked.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.RegisterStatusCallback;
import com.talnodex.waiqin.R;

class CheckPhoneAccountCallback extends RegisterStatusCallback {
    /**
     * Package-visible, like phone and code, so ExistingAccountLoginListener can read them when its
     * right button is pressed.
     */
    final com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity activity;
    final String phone;
    final String code;

    CheckPhoneAccountCallback(CheckPhoneNumberStatusBeforeJoinEntActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onSuccess() {
        activity.checkPhoneStatus(phone, code);
    }

    @Override
    public void onStatus2(String message, String data) {
        // Passes true as the guide flag; message and data from the reply are not used.
        activity.saveAccountAndEnter(true, code, phone);
    }

    @Override
    public void onStatus3() {
        activity.showAlertDialog(StringResources.getString(R.string.cizhanghuyicunzaihongquanyingxiao));
    }

    @Override
    public void onStatus4() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.yanzhengmacuowu), StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onStatus7() {
        activity.showDoubleButtonDialog(StringResources.getString(R.string.ninyijingbeiguanliyuanyaoqing_), StringResources.getString(R.string.quxiao), StringResources.getString(R.string.denglu1), new ExistingAccountLoginListener(this));
    }

    @Override
    public void onStatusNeg4(String msg) {
        activity.showAlertDialog(msg);
    }
}
