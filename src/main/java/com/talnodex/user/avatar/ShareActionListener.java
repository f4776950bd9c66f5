/*
 * Turns ShareSDK platform events into PlatformCallback calls, acting only on action code 8 and
 * ignoring every other code. onComplete forwards to callback.onCancel and onCancel forwards to
 * callback.onFinish. onError removes the stored account, passes the error to callback.onComplete,
 * then makes one more call chosen by platform type.
 */
package com.talnodex.user.avatar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

 final class ShareActionListener implements PlatformActionListener {

    final PlatformCallback callback;

    ShareActionListener(PlatformCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (i != 8) {
            return;
        }

        callback.onCancel(platform);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        if (i != 8) {
            return;
        }

        platform.removeAccount(true);
        callback.onComplete(platform, throwable);
        // Wechat (1) gets onStart, QZone (2) gets onCancel and SinaWeibo (3) gets onFinish; -1
        // gets no extra call.
        switch (ShareHelper.getPlatformType(platform)) {
            case 1:
                callback.onStart(platform, throwable);
                break;
            case 2:
                callback.onCancel(platform, throwable);
                break;
            case 3:
                callback.onFinish(platform, throwable);
                break;
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {

        if (i != 8) {
            return;
        }

        callback.onFinish(platform);
    }
}
