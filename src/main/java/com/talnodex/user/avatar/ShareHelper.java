/*
 * Wraps ShareSDK setup, login and text sharing. initShareSDK stores the application context that
 * the lazy getters pass to Wechat, QZone and SinaWeibo, so it has to run before them. authorize
 * returns at once for a platform that already holds a valid account; otherwise it starts login and
 * routes the outcome through ShareActionListener into the given PlatformCallback.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.talnodex.application.SOSApplication;

public class ShareHelper {

    private static Context context;
    private static Wechat wechat;
    private static QZone qzone;
    private static SinaWeibo sinaWeibo;    

    public static void initShareSDK() {
        Context c = SOSApplication.getAppContext();
        ShareSDK.initSDK(c);
        context = c;
    }

    public static void stopShareSDK() {
        ShareSDK.stopSDK();
    }

    public static Wechat getWechat() {
        // The outer check skips the lock once the instance exists, and the inner one keeps two
        // threads that both saw null from each building one. The other getters repeat this.
        if (null == wechat) {
            synchronized (ShareHelper.class) {
                if (null == wechat) {
                    wechat = new Wechat(context);
                }
            }
        }
        return wechat;
    }

    public static QZone getQZone() {
        if (null == qzone) {
            synchronized (ShareHelper.class) {
                if (null == qzone) {
                    qzone = new QZone(context);
                }
            }
        }
        return qzone;
    }

    public static SinaWeibo getSinaWeibo() {
        if (null == sinaWeibo) {
            synchronized (ShareHelper.class) {
                if (null == sinaWeibo) {
                    sinaWeibo = new SinaWeibo(context);
                }
            }
        }
        return sinaWeibo;
    }

    /**
     * Names match exactly and case-sensitively; a null or empty name, or any other platform, gives
     * -1. Example: a platform named "QZone" gives 2.
     */
    public static int getPlatformType(Platform platform) {
        String name = platform.getName();
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        if ("Wechat".equals(name)) {
            return 1;
        }

        if ("QZone".equals(name)) {
            return 2;
        }

        if ("SinaWeibo".equals(name)) {
            return 3;
        }

        return -1;
    }

    /**
     * Same mapping as getPlatformType, returned as strings, with "platform_unknow" in place of -1.
     */
    public static String getPlatformCode(Platform platform) {
        String name = platform.getName();
        if (TextUtils.isEmpty(name)) {
            return "platform_unknow";
        }
        if ("Wechat".equals(name)) {
            return "1";
        }
        if ("QZone".equals(name)) {
            return "2";
        }
        if ("SinaWeibo".equals(name)) {
            return "3";
        }

        return "platform_unknow";
    }

    /**
     * A null platform returns without calling the callback. A valid one gets callback.onComplete
     * at once and no listener is installed. Otherwise onStart runs first, and the listener is
     * installed before showUser(null) so that its events reach the callback.
     */
    public static void authorize(Platform platform, PlatformCallback callback) {
        if (null == platform) {
            return;
        }

        if (platform.isValid()) {
            callback.onComplete(platform);
            return;
        }

        callback.onStart(platform);
        ShareActionListener listener = new ShareActionListener(callback);
        platform.setPlatformActionListener(listener);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * If ShareSDK.getPlatform yields null for the name, authorize returns and the listener gets no
     * call.
     */
    public static void authorizeByName(String platformName, String openId,
                                       PlatformActionListener listener) {

        ShareCallbackAdapter cb = new ShareCallbackAdapter(openId, listener);
        Platform platform = ShareSDK.getPlatform(platformName);
        authorize(platform, cb);
    }

    /**
     * The listener is installed before share. SinaWeibo and Wechat get share type 1 with the text.
     * QQ also gets a title and a site and uses the content as both link URLs. Any other platform
     * is shared with ShareParams that have nothing set.
     */
    static void shareText(final Platform platform, String content, PlatformActionListener listener) {
        if (null == platform) {
            return;
        }

        platform.setPlatformActionListener(listener);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (platform instanceof SinaWeibo) {
            sp.setShareType(1);
            sp.setText(content);
        } else if (platform instanceof Wechat) {
            sp.setShareType(1);
            sp.setText(content);
        } else if (platform instanceof QQ) {
            sp.setTitle("title");
            sp.setTitleUrl(content); // 标题的超链接
            sp.setSite("site");
            sp.setSiteUrl(content);
            sp.setShareType(1);
            sp.setText(content);
        }
        platform.share(sp);
    }

}
