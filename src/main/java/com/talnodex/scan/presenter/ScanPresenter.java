/*
 * Declares the actions of the authorize-login screen, which ScanPresenterImpl carries out for PC
 * login.
 */
package com.talnodex.scan.presenter;

import android.app.Activity;

public interface ScanPresenter {
    void onResume();
    void onScan(Activity activity, long validSeconds);
}
