/*
 * Declares the share, clipboard and link-opening actions of the scan status screen;
 * SharePresenterImpl sends them to ShareHelper, the system clipboard, an ACTION_VIEW intent or the
 * view.
 */
package com.talnodex.scan.presenter;

import android.app.Activity;
import android.content.Context;

public interface SharePresenter {

    void copyText(Context context, String content);

    void initShareSdk(Context context);

    void releaseShareSdk();

    void showShareMenu();

    void hideShareMenu();

    void showMessage(String message);

    void openUrl(Activity activity, String url);

    void shareToWechat(String url);

    void shareToQq(String url);

    void shareToWeibo(String url);

    void dismissShare();
}
