/*
 * Runnable run after a successful load. It hides the loading state, shows the three unfiltered
 * group sizes and fills the lists with every employee by filtering with null.
 */
package com.talnodex.report.empmap;

/**
 * 刷新显示任务
 */

class EmpMapDataRefreshTask implements Runnable {
    final EmpMapDataListener listener;

    EmpMapDataRefreshTask(EmpMapDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 加载完成
        listener.presenter.view.hideLoading();
        listener.presenter.view.showCounts(listener.presenter.model.countFirst(),
                listener.presenter.model.countSecond(),
                listener.presenter.model.countThird());
        // 不筛选，显示全部
        listener.presenter.view.showEmployeeLists(listener.presenter.model.filterFirst(null),
                listener.presenter.model.filterSecond(null),
                listener.presenter.model.filterThird(null));
        // The sheet given by the presenter's selectedIndex is selected last, after the lists have
        // been filled.
        listener.presenter.view.setSheet(listener.presenter.selectedIndex);
    }
}
