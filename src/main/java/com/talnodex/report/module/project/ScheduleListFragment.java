/*
 * Shows the top schedule rows of a report in a vertical list. updateList filters, orders and caps
 * the employees before handing them to ScheduleListAdapter. The fragment is also the adapter's
 * see-more callback, opening EmployeeStatusActivity with the report's full status list. updateList
 * needs the adapter built in onCreateView, and onMoreClick needs setReportData to have been called
 * first.
 */
package com.talnodex.report.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.ReportData;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduleListFragment extends BaseFragment implements MoreListener {

    private RecyclerView recyclerView;
    private ScheduleListAdapter adapter;
    private ListDividerDecoration divider;
    private LinearLayoutManager layoutManager;
    private ReportData reportData;

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_schedulereport_vp, null, false);
        findViews(view);
        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        // The adapter, layout manager and divider are created once and kept across view
        // recreation, so the rows carry over to a new RecyclerView.
        if (adapter == null) {
            adapter = new ScheduleListAdapter(getActivity(), new ArrayList<ReportEmployee>());
            adapter.setCallback(this);
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        if (divider == null) {
            divider = new ListDividerDecoration(getActivity(), 0,
                    1, getContext().getResources().getColor(R.color.report_divider_line), false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_rank_list1);
    }

    public void updateList(List<ReportEmployee> employees, ReportFilter params, boolean order) {
        if (employees != null && employees.size() > 0) {
            // Works on a copy so the caller's list is not changed.
            List<ReportEmployee> employees1 = new ArrayList<>();
            employees1.addAll(employees);
            for (ReportEmployee employee : employees1) {
                if ("total".equals(employee.getEmployeeCode())) {
                    // Only the first total entry is removed, and breaking right after the removal
                    // keeps the for-each from throwing ConcurrentModificationException.
                    employees1.remove(employee);
                    break;
                }
            }

            // Walks backwards so a removal does not shift entries still waiting to be checked. A
            // row is dropped when all five schedule counts are zero.
            for (int i = employees1.size() - 1; i >= 0; i--) {
                ReportEmployee employee = employees1.get(i);
                if (employee.getVisit() == 0 && employee.getWorkTask() == 0 && employee.getTraining() == 0 && employee.getMeeting() == 0 && employee.getNotFinishCount() == 0) {
                    employees1.remove(i);
                }
            }

            // Sorts status 1 last and larger schedule counts first. Reversing when order is false
            // puts status 1 first and smaller counts first.
            Collections.sort(employees1, new EmployeeStatusComparator(true));

            if (!order) {
                Collections.reverse(employees1);
            }

            List<ReportEmployee> list;
            if (employees1.size() > 10) {
                // subList is a view onto the copy, so the adapter's clear would empty that range
                // of the copy.
                list = employees1.subList(0, 10);
            } else {
                list = employees1;
            }

            // Compared by reference, so only the TODAY constant itself turns on the reach icon.
            if (params.time == ReportFilter.TODAY) {
                adapter.setShowClickable(true);
            } else {
                adapter.setShowClickable(false);
            }

            adapter.setEmployees(list);
        } else {
            adapter.clear();
        }
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(getContext(), EmployeeStatusActivity.class);
        // The cast needs getEmployeeStatus to return an ArrayList; type 0 is passed on as the
        // screen's type extra.
        intent.putParcelableArrayListExtra("emps", (ArrayList<? extends Parcelable>) reportData.getEmployeeStatus());
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
