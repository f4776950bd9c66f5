/*
 * Declares the actions of the PC-login notification settings screen, which
 * NotificationPresenterImpl implements.
 */
package com.talnodex.scan.presenter;

import android.app.Activity;

public interface NotificationPresenter {
    void loadNotificationState();

    void requestLogin(Activity activity);

    void onCancel();

    void toggleNotification();
}
