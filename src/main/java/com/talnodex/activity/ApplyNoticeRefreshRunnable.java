/*
 * Wraps ApplyNoticeActivity.refreshPendingFragment in a Runnable, so the refresh can be handed to
 * any API that takes a Runnable.
 */
package com.talnodex.activity;

/**
 * 更新“通知”界面
 *
 */
class ApplyNoticeRefreshRunnable implements Runnable {
    /**
     * 活动
     */
    final ApplyNoticeActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    ApplyNoticeRefreshRunnable(ApplyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPendingFragment();
    }
}
