/*
 * Passes load events from the model to the presenter's view. Success and error are wrapped in
 * runnables and handed to the view's runOnMapReady, while a cancel only hides the loading state at
 * once.
 */
package com.talnodex.report.empmap;

/**
 * 加载事件监听
 */

class EmpMapDataListener implements EmpMapLoadListener {
    final EmpMapDataPresenter presenter;

    EmpMapDataListener(EmpMapDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataLoaded() {
        presenter.view.runOnMapReady(new EmpMapDataRefreshTask(this));
    }

    @Override
    public void onLoadError(String s) {
        presenter.view.runOnMapReady(new EmpMapDataErrorTask(this, s));
    }

    @Override
    public void onCancel() {
        // 取消加载事件
        presenter.view.hideLoading();
    }
}
