/*
 * Abstract base for the report chart and table fragments. Subclasses implement refreshData to show
 * new report data. Each lifecycle and visibility callback runs the framework's handling first and
 * then reports to the VdsAgent analytics hooks.
 */
package com.talnodex.report;

import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.module.ReportFilter;

import java.util.HashMap;

@Instrumented
public abstract class BaseReportFragment extends Fragment {
    public abstract void refreshData(HashMap<String, Object> reQuest, ReportFilter params);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
