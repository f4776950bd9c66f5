/*
 * Passes load events from the task model to the presenter's view. Success and error are wrapped in
 * runnables and handed to the view's runOnMapReady, while a cancel only hides the loading state at
 * once.
 */
package com.talnodex.report.empmap;

/**
 * 加载事件监听
 */

class EmpMapTaskListenerImpl implements EmpMapTaskListener {
    final EmpMapTaskPresenter presenter;

    EmpMapTaskListenerImpl(EmpMapTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataLoaded() {
        presenter.view.runOnMapReady(new EmpMapTaskRefreshTask(this));
    }

    @Override
    public void onLoadError(String s) {
        presenter.view.runOnMapReady(new EmpMapTaskErrorTask(this, s));
    }

    @Override
    public void onCancel() {
        // 取消加载事件
        presenter.view.hideLoading();
    }
}
