/*
 * Sharing lifecycle callback with start, complete, cancel and finish events, each in a plain form
 * and in a form carrying a Throwable; ShareCallbackAdapter implements it.
 */
package com.talnodex.user.avatar;

import cn.sharesdk.framework.Platform;

public interface PlatformCallback {
    public void onCancel(Platform platform);

    public void onCancel(Platform platform, Throwable throwable);

    public void onComplete(Platform platform);

    public void onComplete(Platform platform, Throwable throwable);

    public void onFinish(Platform platform);

    public void onFinish(Platform platform, Throwable throwable);

    public void onStart(Platform platform);

    public void onStart(Platform platform, Throwable throwable);
}
