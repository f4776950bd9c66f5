/*
 * List page of the work report pager, showing WorkExecuteEntry rows in a vertical RecyclerView
 * through a WorkExecuteBarChartAdapter that is created once and kept when the view is recreated.
 * The parent fragment supplies rows through showItems and clearItems and changes their order
 * through resetOrder; lifecycle callbacks forward to VdsAgent.
 */
package com.talnodex.report.module.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WorkExecuteBarListFragment extends Fragment {

    private RecyclerView recyclerView;

    private WorkExecuteBarChartAdapter adapter;

    public static WorkExecuteBarListFragment newInstance() {
        WorkExecuteBarListFragment fragment = new WorkExecuteBarListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first view starts with an empty list, and a recreated view reattaches the existing
        // adapter so loaded rows survive.
        if (adapter == null) {
            List<WorkExecuteEntry> entries = new ArrayList<WorkExecuteEntry>();
            adapter = new WorkExecuteBarChartAdapter(entries);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    public void showItems(List<WorkExecuteEntry> entries) {
        // Data that arrives before any adapter exists builds one from the given list, which needs
        // recyclerView to be inflated. After that, the adapter's items are replaced.
        if (adapter == null) {
            adapter = new WorkExecuteBarChartAdapter(entries);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(entries);
        }
    }

    public void clearItems() {
        // There is nothing to clear before an adapter exists.
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Called by the parent's toggleSort on each tap of the sort label; it delegates to the
     * adapter's reverse and does nothing before an adapter exists.
     */
    public void resetOrder() {
        if (adapter != null) {
            adapter.reverse();
        }
    }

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
