/*
 * Base for report fragments that hide themselves and then reload their data after a short delay.
 * onCreate binds to the hosting ReportBaseActivity and its shared ReportFilter and creates the
 * ReportLocationHandler. hideDelayed commits a hide transaction and queues message 0, which the
 * handler turns into loadData unless onDestroy or onDetach has set destroyed in the meantime.
 * onResume clears destroyed again, and the other overrides forward lifecycle and visibility events
 * to VdsAgent.
 */
package com.talnodex.report.module;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.ReportBaseActivity;

@Instrumented
public abstract class ReportLocationBaseFragment extends Fragment{
    
    private ReportLocationHandler handler;
    
    /**
     * Package-private so ReportLocationHandler can read it.
     */
    boolean destroyed;

    public ReportBaseActivity activity;
    public ReportFilter filter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ReportLocationHandler(this);
        // The host activity must be a ReportBaseActivity, or this cast throws.
        activity = (ReportBaseActivity) getActivity();
        filter = activity.getReportFilter();
    }
    
    public abstract void loadData();
    
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        destroyed = false;
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
    
    @Override
    public void onDetach() {
        destroyed = true;
        super.onDetach();
    }
    
    public void hideDelayed(){
        FragmentTransaction transaction ;
        transaction = getActivity().getFragmentManager().beginTransaction();
        // The subclass adds its own operations to the same transaction before the hide is
        // committed.
        prepareHide(transaction);
        transaction.hide(this);
        // Commits even after the activity's state is saved, where commit() would throw.
        transaction.commitAllowingStateLoss();
        // 延迟后调用 loadData
        handler.sendEmptyMessageDelayed(0, 600);
    }
    
    public abstract void prepareHide(FragmentTransaction transaction);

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
