/*
 * Runnable that, when run, makes the given chart fragment recompute its list height.
 */
package com.talnodex.report.module.sign;

class SignChartRefreshTask implements Runnable {
    final SignManageChartFragment fragment;

    SignChartRefreshTask(SignManageChartFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.updateListHeight();
    }
}
