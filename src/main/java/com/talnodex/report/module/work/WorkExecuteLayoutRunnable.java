/*
 * Runs after a refresh to set the app bar's height to its measured content, lay out the
 * coordinator again, expand the app bar, redraw the pie and show the first pager page.
 */
package com.talnodex.report.module.work;

import android.support.design.widget.CoordinatorLayout;

class WorkExecuteLayoutRunnable implements Runnable {

    final WorkExecuteBarFragment fragment;

    WorkExecuteLayoutRunnable(WorkExecuteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CoordinatorLayout.LayoutParams params
                = (CoordinatorLayout.LayoutParams) fragment.appBar.getLayoutParams();
        params.height = fragment.measureAppBarHeight();
        fragment.appBar.setLayoutParams(params);
        fragment.coordinatorLayout.requestLayout();
        fragment.appBar.setExpanded(true);
        fragment.pieView.refresh();
        fragment.viewPager.setCurrentItem(0);
    }
}
