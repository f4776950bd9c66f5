/*
 * Reports ShareSDK outcomes for SharePresenterImpl's share calls. Success and error each show a
 * string-resource message on the presenter's view, while cancel shows nothing.
 */
package com.talnodex.scan.presenter.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final SharePresenterImpl presenter;

    ShareActionListener(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        presenter.view.showMessage(StringResources.getString(R.string.fenxiangchenggong));
    }

    /**
     * Empty, so a cancelled share leaves the screen without any message.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        presenter.view.showMessage(StringResources.getString(R.string.fenxiangshibai));
    }
}
