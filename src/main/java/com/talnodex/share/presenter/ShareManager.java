package com.talnodex.share.presenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talnodex.StringResources;
import com.talnodex.share.view.ShareView;
import com.talnodex.user.avatar.ShareHelper;
import com.talnodex.waiqin.R;

import java.util.HashMap;

/**
 * The actions of the in-app browser (WebBrowserActivity): its title-bar buttons and the items of
 * its "more" dialog. Sharing into the app goes to the view's share screen; sharing to WeChat, QQ
 * and Weibo goes through the share SDK, as the scan browser's SharePresenterImpl does.
 */
public class ShareManager {

    private final ShareView view;

    /** Share outcomes become toasts; a cancel shows nothing. */
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            view.showToast(StringResources.getString(R.string.fenxiangchenggong));
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            view.showToast(StringResources.getString(R.string.fenxiangshibai));
        }
    };

    public ShareManager(ShareView view) {
        this.view = view;
    }

    public void init(Context context) {
        ShareHelper.initShareSDK();
    }

    public void destroy() {
        ShareHelper.stopShareSDK();
    }

    public void back() {
        view.back();
    }

    public void close() {
        view.close();
    }

    public void showMoreDialog() {
        view.showMoreDialog();
    }

    public void refresh() {
        view.reload();
    }

    /** Shares the link into a chat of the app (the share screen in its URL mode). */
    public void shareLink(String url) {
        view.shareToApp(url);
    }

    public void openInBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    public void shareToWechat(String url) {
        ShareHelper.authorizeByName(Wechat.NAME, url, listener);
    }

    public void shareToQq(String url) {
        ShareHelper.authorizeByName(QQ.NAME, url, listener);
    }

    public void shareToWeibo(String url) {
        ShareHelper.authorizeByName(SinaWeibo.NAME, url, listener);
    }

    public void copyUrl(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url);
        view.showToast(StringResources.getString(R.string.fuzhichenggong));
    }
}
