package com.talnodex.im.view.activity;

/**
 * Refresh任务
 */
class GroupNoticeRefreshTask implements Runnable {
	final IMGroupNoticeActivity activity;

	GroupNoticeRefreshTask(IMGroupNoticeActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        // Starts the notice page's first fetch as a pull would (onRefresh).
        activity.refreshLayout.autoRefresh();
    }
}
