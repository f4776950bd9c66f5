/*
 * Runnable that ends the loading state and then shows the error message s on the view held by the
 * listener's presenter.
 */
package com.talnodex.report.empmap;

/**
 * 错误事件
 */

class EmpMapDataErrorTask implements Runnable {
    final EmpMapDataListener listener;
    final String s;

    EmpMapDataErrorTask(EmpMapDataListener listener, String s) {
        this.listener = listener;
        this.s = s;
    }

    @Override
    public void run() {
        listener.presenter.view.hideLoading();
        // 显示错误信息
        listener.presenter.view.showError(s);
    }
}
