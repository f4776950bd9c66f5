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
        // Ends the pull-to-refresh spinner on the notice page.
        activity.refreshLayout.refreshComplete();
    }
}
