/*
 * Receives a loaded attendance detail report, which may be null. While the weakly referenced
 * presenter still exists, it stores the report in that presenter's chart field and sends message 1
 * on the presenter's handler.
 */
package com.talnodex.report.module.sign;

import com.talnodex.base.task.ResultCallback;
import com.talnodex.report.entity.AttendanceDetailReport;

import java.lang.ref.WeakReference;

class SignDetailCallback implements ResultCallback<AttendanceDetailReport> {
    public WeakReference<SignDetailPresenter> presenterRef;

    final SignDetailPresenter presenter;

    public SignDetailCallback(SignDetailPresenter presenter, SignDetailPresenter reference) {
        this.presenter = presenter;
        // SignDetailPresenter passes itself for both arguments; the weak copy gates delivery and
        // the strong one supplies mHandler.
        presenterRef = new WeakReference<SignDetailPresenter>(reference);
    }

    @Override
    public void onResult(AttendanceDetailReport result) {
        SignDetailPresenter detailPresenter = presenterRef.get();
        if (detailPresenter != null) {
            detailPresenter.chart = result;
            presenter.mHandler.sendEmptyMessage(1);
        }
    }
}
