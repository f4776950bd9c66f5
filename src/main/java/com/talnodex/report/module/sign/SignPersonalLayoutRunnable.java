/*
 * Sets the app bar height from personalState.getAppBarHeight() and then asks the coordinator
 * layout to lay out again, so the new height takes effect.
 */
package com.talnodex.report.module.sign;

class SignPersonalLayoutRunnable implements Runnable {
    final SignManagePersonalState personalState;

    SignPersonalLayoutRunnable(SignManagePersonalState state) {
        personalState = state;
    }

    @Override
    public void run() {
        // 设置AppBar布局参数
        android.support.design.widget.CoordinatorLayout.LayoutParams appBarLayoutParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) personalState.appBarLayout.getLayoutParams();
        appBarLayoutParams.height = personalState.getAppBarHeight(); // 设置AppBar高度
        // The params object is changed in place and then set back, so the view picks up the new
        // height.
        personalState.appBarLayout.setLayoutParams(appBarLayoutParams); // 应用布局参数

        // 请求重新布局
        personalState.coordinatorLayout.requestLayout(); // 重新布局，确保高度变化生效
    }
}
