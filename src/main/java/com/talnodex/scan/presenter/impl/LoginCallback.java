/*
 * Handles the result of the PC login request that ScanPresenterImpl.processScan starts. On success
 * it stores the scanned login data, closes the screen and broadcasts a login-status change; on a
 * notice message it shows a login failure.
 */
package com.talnodex.scan.presenter.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.net.pc.request.PcLoginListener;
import com.talnodex.scan.result.LoginInfo;

/**
 * 登录回调
 */
class LoginCallback extends PcLoginListener {

    /**
     * Reads the presenter's package-private model and view fields, so this class has to stay in
     * the same package as ScanPresenterImpl.
     */
    final ScanPresenterImpl presenter;
    final LoginInfo loginInfo;

    LoginCallback(ScanPresenterImpl presenter, LoginInfo loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onPcLogin() {
        presenter.model.saveLoginInfo(loginInfo);
        presenter.view.onCancel();

        UserInfo.getUserInfo().setPcOsTypeName(loginInfo.getOsTypeName());
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
        Intent intent = new Intent();
        // Uses the same action string as ScanRepositoryImpl.notifyLoginChanged, so both senders
        // reach the same local receivers.
        intent.setAction("com.talnodex.management.scanLoginPCClientLoginStatusChanged");
        bm.sendBroadcast(intent);
    }

    @Override
    public void onNoticeMessage(String msgType, String desc) {
        presenter.view.showLoginFailed();
    }
}
