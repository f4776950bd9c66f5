package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's {@code ShareSDK} entry point: remembers the context it was started with
 * and hands out the platforms by name. See {@link Platform} for what a platform does here.
 */
public class ShareSDK {

    private static Context appContext;

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void stopSDK() {
        appContext = null;
    }

    /**
     * The platform with that name, or null for an unknown name or before {@link #initSDK}.
     */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null || name == null) {
            return null;
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat(appContext);
        }
        if (QQ.NAME.equals(name)) {
            return new QQ(appContext);
        }
        if (QZone.NAME.equals(name)) {
            return new QZone(appContext);
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(appContext);
        }
        return null;
    }
}
