/*
 * Cancel callback that the activity hands as backListener to the data-refresh progress dialog;
 * cancelling that dialog calls the activity's doBack instead of only stopping the load.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * @desc CancelCallback 的实现
 */
class WorkTrackBackCancelListener implements CancelCallback {

    /**
     * 外围类
     */
    final WorkTrackMapActivity activity;

    /**
     * @desc 默认构造函数
     */
    WorkTrackBackCancelListener(WorkTrackMapActivity activity) {
        this.activity = activity;
    }

    /**
     * 实现取消操作
     */
    @Override
    public void onCancel() {
        activity.doBack();
    }

}
