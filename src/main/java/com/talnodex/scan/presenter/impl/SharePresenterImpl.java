/*
 * Carries out the share screen actions. The three share methods pass a platform name, the URL and
 * one shared ShareActionListener to ShareHelper.authorizeByName. copyText writes to the system
 * clipboard and confirms with a message, and openUrl hands the link to whichever app handles
 * ACTION_VIEW. The menu and dismiss methods only switch the view's loading and retry states, and
 * the SDK methods only start and stop ShareHelper without using their context.
 */
package com.talnodex.scan.presenter.impl;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talnodex.StringResources;
import com.talnodex.scan.presenter.SharePresenter;
import com.talnodex.scan.view.ScanStatusView;
import com.talnodex.user.avatar.ShareHelper;
import com.talnodex.waiqin.R;

public class SharePresenterImpl implements SharePresenter {
    /**
     * Created with this as its presenter during field initialisation, before the constructor sets
     * view; the listener reads view only when a share callback fires.
     */
    PlatformActionListener listener = new ShareActionListener(this);
    ScanStatusView view;

    public SharePresenterImpl(ScanStatusView view) {
        this.view = view;
    }

    @Override
    public void initShareSdk(Context context) {
        ShareHelper.initShareSDK();
    }

    @Override
    public void releaseShareSdk() {
        ShareHelper.stopShareSDK();
    }

    @Override
    public void showShareMenu() {
        view.hideLoading();
    }

    @Override
    public void hideShareMenu() {
        view.showLoading();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the text, and if no app handles the intent, startActivity
        // throws ActivityNotFoundException.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public void shareToWechat(String url) {
        ShareHelper.authorizeByName(Wechat.NAME, url, listener);
    }

    @Override
    public void shareToQq(String url) {
        ShareHelper.authorizeByName(QQ.NAME, url, listener);
    }

    @Override
    public void shareToWeibo(String url) {
        ShareHelper.authorizeByName(SinaWeibo.NAME, url, listener);
    }

    @Override
    public void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        view.showMessage(StringResources.getString(R.string.fuzhichenggong));
    }

    @Override
    public void dismissShare() {
        view.onRetry();
    }
}
