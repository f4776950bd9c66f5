/*
 * Drives the PC-login notification setting screen. loadNotificationState reads the saved flag from
 * UserInfo into enabled and shows the matching state. toggleNotification flips that cached flag,
 * then broadcasts, saves and uploads it through the repository and updates the view. requestLogin
 * starts a PC confirm request whose callback clears the stored login.
 */
package com.talnodex.scan.presenter.impl;

import android.app.Activity;

import com.talnodex.data.UserInfo;
import com.talnodex.scan.presenter.NotificationPresenter;
import com.talnodex.scan.repository.ScanRepository;
import com.talnodex.scan.repository.impl.ScanRepositoryImpl;
import com.talnodex.scan.view.ScanLoginSettingView;

public class NotificationPresenterImpl implements NotificationPresenter {

    final ScanLoginSettingView view;
    final ScanRepository model;
    /**
     * Cached copy of the saved flag, and toggleNotification flips this copy rather than the stored
     * value. If loadNotificationState has not run, the flag starts as false, so the first toggle
     * always enables.
     */
    private boolean enabled;

    public NotificationPresenterImpl(ScanLoginSettingView view) {
        this.view = view;
        this.model = new ScanRepositoryImpl();
    }

    @Override
    public void loadNotificationState() {
        enabled = UserInfo.getUserInfo().isNotificationEnableOnPcClientLogin();
        if (enabled) {
            view.showNotificationStarted();
        } else {
            view.showNotificationStopped();
        }
    }

    @Override
    public void onCancel() {
        view.close();
    }

    @Override
    public void requestLogin(Activity activity) {
        model.shareByType(activity, new NotificationLoginCallback(this));
    }

    @Override
    public void toggleNotification() {
        //反转
        enabled = !enabled;
        if (enabled) {
            model.notifyLoginChanged();
            model.enableNotification();
            view.showNotificationStarted();
        } else {
            model.notifyLoginChanged();
            model.disableNotification();
            view.showNotificationStopped();
        }
    }
}
