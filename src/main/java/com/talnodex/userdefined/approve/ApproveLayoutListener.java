/*
 * On the first global layout while the activity's autoLoad flag is set, shifts its filter view up
 * by its own height to hide it, then clears the flag.
 */
package com.talnodex.userdefined.approve;

import android.view.ViewTreeObserver;

/**
 * 监听筛选视图的布局变化,首次布局完成后将筛选视图向上移出以初始隐藏
 */
class ApproveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ApproveActivity approveActivity;

    ApproveLayoutListener(ApproveActivity approveActivity) {
        this.approveActivity = approveActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (approveActivity.autoLoad) {
            approveActivity.filterView.setTranslationY(-(approveActivity.filterView.getHeight()));
            approveActivity.autoLoad = false;
        }
    }

}
