/*
 * Declares the data operations behind the scan presenters: classifying scanned text, keeping PC
 * login data in UserInfo, starting PC login and confirm requests, broadcasting login changes and
 * switching the login notification setting. The presenters create ScanRepositoryImpl as the
 * implementation.
 */
package com.talnodex.scan.repository;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.talnodex.net.pc.request.PcConfirmListener;
import com.talnodex.net.pc.request.PcLoginListener;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.result.ScanResult;

public interface ScanRepository {
    @Nullable ScanResult parseScanResult(@Nullable String content);

    void saveLoginInfo(LoginInfo loginInfo);

    LoginInfo getLoginInfo();

    void loginPc(LoginInfo loginInfo, Activity activity, PcLoginListener callback);

    void shareByType(Activity activity, PcConfirmListener callback);

    void notifyLoginChanged();

    void clearLoginInfo();

    void enableNotification();

    void disableNotification();
}
