/*
 * Cancel callback that calls the activity's cancelLoadTask, stopping the per-employee
 * LoadWorkTrackTask and clearing its reference while the day's list stays loaded.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * @desc CancelCallback 的实现（用于取消异步操作）
 */
class RefreshCancelListener implements CancelCallback {

    /**
     * 外围类
     */
    final WorkTrackMapActivity activity;

    /**
     * @desc 默认构造函数
     */
    RefreshCancelListener(WorkTrackMapActivity activity) {
        this.activity = activity;
    }

    /**
     * 实现取消操作
     */
    @Override
    public void onCancel() {
        activity.cancelLoadTask();
    }

}
