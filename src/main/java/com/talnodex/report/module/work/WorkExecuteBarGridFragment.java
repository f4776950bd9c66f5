/*
 * Grid page of the work report pager: a five-column vertical RecyclerView whose
 * WorkExecuteGridAdapter is created once and kept when the view is recreated. The parent fragment
 * pushes data through showItems and clearItems, and the lifecycle callbacks forward hidden, pause,
 * resume and visibility changes to VdsAgent.
 */
package com.talnodex.report.module.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WorkExecuteBarGridFragment extends Fragment {

    private RecyclerView recyclerView;

    private WorkExecuteGridAdapter adapter;

    public static WorkExecuteBarGridFragment newInstance() {
        WorkExecuteBarGridFragment fragment = new WorkExecuteBarGridFragment();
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
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first view starts with an empty adapter and the contact click listener. A later
        // view, where the fragment outlived its old one, reattaches the existing adapter and its
        // items to the new RecyclerView.
        if (adapter == null) {
            List<WorkStatistics> items = new ArrayList<WorkStatistics>();
            adapter = new WorkExecuteGridAdapter(getContext(), items);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new WorkExecuteBarGridContactClickListener(this));
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    public void showItems(List<WorkStatistics> entries) {
        // If data arrives before onViewCreated made an adapter, the adapter is built from the
        // given list with WorkExecuteBarGridContactSelectListener instead. This branch needs
        // recyclerView to be inflated already.
        if (adapter == null) {
            adapter = new WorkExecuteGridAdapter(getContext(), entries);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new WorkExecuteBarGridContactSelectListener(this));
        } else {
            adapter.setItems(entries);
        }
    }

    public void clearItems() {
        // Before any adapter exists there is nothing to clear, so the call does nothing.
        if (adapter != null) {
            adapter.clear();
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
