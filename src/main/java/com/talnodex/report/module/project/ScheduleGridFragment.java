/*
 * Shows report employees in a five-column vertically scrolling grid. The adapter and layout
 * manager are created once and reattached when the view is rebuilt, so their contents survive view
 * recreation. setEmployees needs the adapter from onViewCreated, so it must only be called after
 * the view exists; it replaces the list or clears it when given null or empty input.
 */
package com.talnodex.report.module.project;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Employee grid page of the project report
 */
public class ScheduleGridFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private ScheduleGridAdapter adapter;

    public ScheduleGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedulereport_vp, null, false);
        bindViews(view);
        setupLayoutManager();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only on the first view and then reused, keeping the employees it
        // already holds when the fragment's view is created again.
        if (adapter == null) {
            adapter = new ScheduleGridAdapter(new ArrayList<ReportEmployee>());
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    private void setupLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_rank_list1);
    }

    public void setEmployees(List<ReportEmployee> employees) {
        // Null and empty lists both clear the grid, so stale employees never stay visible.
        if (employees != null && employees.size() > 0) {
            adapter.setEmployees(employees);
        } else {
            adapter.clear();
        }
    }
}
