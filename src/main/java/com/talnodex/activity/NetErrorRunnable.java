/*
 * Runs the failure path of the join-apply notice request through the ApplyNoticeActivity held by
 * the callback: it shows the net_error toast, refreshes the pending fragment and then calls
 * loadLocalNotices.
 */
package com.talnodex.activity;

import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * 获取软件申请请求返回，网络状态不佳，刷新“通知”界面
 *
 */
class NetErrorRunnable implements Runnable {
    /**
     * 回调
     */
    final ApplyNoticeHttpCallback activity;

    /**
     * 构造器
     *
     * @param callback 回调
     */
    NetErrorRunnable(ApplyNoticeHttpCallback callback) {
        this.activity = callback;
    }

    @Override
    public void run() {
        ToastUtil.showToastOnUiThread(activity.activity, activity.activity.getString(R.string.net_error));
        activity.activity.refreshPendingFragment();
        activity.activity.loadLocalNotices();
    }
}
