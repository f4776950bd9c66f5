/*
 * Shows a short toast with a fixed string resource on the notice screen. It is a Runnable so it
 * can be posted to a thread with a Looper, which toasts require.
 */
package com.talnodex.im.view.activity;

import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class DeleteFailedToastRunnable implements Runnable {
    private final IMGroupNoticeActivity activity;

    DeleteFailedToastRunnable(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(activity, StringResources.getString(R.string.shanchushibai));
    }
}
