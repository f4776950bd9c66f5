/*
 * Callbacks a scan-result presenter uses to show a toast, open authorization or a web page, or
 * close.
 */
package com.talnodex.scan.view;

import com.talnodex.scan.result.FriendInfo;
import com.talnodex.scan.result.LoginInfo;

import java.net.URL;

public interface ScanLoginView {
    void showToast(String msg);
    void navigateToAuthorize(LoginInfo loginInfo);
    void openWebPage(URL url);
    void onScanClosed(FriendInfo friendInfo);
}
