/*
 * Handles the PC confirm result from NotificationPresenterImpl.requestLogin: it broadcasts the
 * login change, wipes the stored pc key, OS type name and login time, then closes the view.
 */
package com.talnodex.scan.presenter.impl;

import com.talnodex.net.pc.request.PcConfirmListener;

class NotificationLoginCallback extends PcConfirmListener {

    final NotificationPresenterImpl presenter;

    NotificationLoginCallback(NotificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPcConfirm() {
        //发广播通知登录状态变化
        presenter.model.notifyLoginChanged();
        presenter.model.clearLoginInfo();
        presenter.view.close();
    }
}
