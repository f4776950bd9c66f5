/*
 * PlatformCallback that holds text and a PlatformActionListener and shares the text through
 * ShareHelper.shareText when the one-argument complete or cancel event fires. Every other event,
 * including each Throwable form, is ignored.
 */
package com.talnodex.user.avatar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

final class ShareCallbackAdapter
implements PlatformCallback {
    final String content;
    final PlatformActionListener listener;

    ShareCallbackAdapter(String string, PlatformActionListener platformActionListener) {
        this.content = string;
        this.listener = platformActionListener;
    }

    /**
     * Cancel is handled like complete: both share the same content with the same listener.
     */
    @Override
    public void onCancel(Platform platform) {
        ShareHelper.shareText(platform, this.content, this.listener);
    }

    @Override
    public void onCancel(Platform platform, Throwable throwable) {
    }

    @Override
    public void onComplete(Platform platform) {
        ShareHelper.shareText(platform, this.content, this.listener);
    }

    @Override
    public void onComplete(Platform platform, Throwable throwable) {
    }

    @Override
    public void onFinish(Platform platform) {
    }

    @Override
    public void onFinish(Platform platform, Throwable throwable) {
    }

    @Override
    public void onStart(Platform platform) {
    }

    @Override
    public void onStart(Platform platform, Throwable throwable) {
    }
}
