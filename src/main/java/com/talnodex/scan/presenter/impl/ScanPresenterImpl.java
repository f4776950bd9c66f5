/*
 * Handles the authorize step after a login code is scanned. Once the code has been marked expired,
 * onScan only reopens the scan-login info. While the code is fresh, onScan sends the login data
 * held in UserInfo to the PC login request with a LoginCallback.
 */
package com.talnodex.scan.presenter.impl;

import android.app.Activity;

import com.talnodex.scan.presenter.ScanPresenter;
import com.talnodex.scan.repository.ScanRepository;
import com.talnodex.scan.repository.impl.ScanRepositoryImpl;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.view.AuthorizeLoginView;

public class ScanPresenterImpl implements ScanPresenter {

    final AuthorizeLoginView view;
    final ScanRepository model;
    /**
     * Once processScan sets this flag it is never cleared, so every later onScan call only reopens
     * the info screen.
     */
    private boolean expired = false;

    public ScanPresenterImpl(AuthorizeLoginView view) {
        this.view = view;
        this.model = new ScanRepositoryImpl();
    }

    @Override
    public void onScan(Activity activity, long validSeconds) {
        if (expired) {
            view.openScanLoginInfo();
        } else {
            processScan(activity, validSeconds);
        }
    }

    private void processScan(Activity activity, long validSeconds) {
        long curTime = System.currentTimeMillis();

        // validSeconds is subtracted from the current time in milliseconds. For example, now
        // 1,000,400,000 and validSeconds 1,000,000,000 give 400,000, which is more than 300,000,
        // so the code counts as expired.
        if (curTime - validSeconds > 5 * 60 * 1000) {
            expired = true;
            view.showInvalidHint();
        } else {
            LoginInfo loginInfo = model.getLoginInfo();
            model.loginPc(loginInfo, activity, new LoginCallback(this, loginInfo));
        }
    }

    @Override
    public void onResume() {
        view.close();
    }
}
