/*
 * Fragment that shows a legend and a sortable employee list for one of two report types set by its
 * host. Type 0 uses the main palette and drops employees whose five counts are all zero; type 1
 * uses the alternate palette and sorts with a count comparator. The host must call setEmployees
 * and setType before the view is created, because view creation builds the legend, the adapter
 * mode and the first list from them. Tapping the toggle flips the sort order and rebuilds the
 * list.
 */
package com.talnodex.report.module.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.base.BaseBaseFragment;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmployeeStatusFragment extends BaseBaseFragment implements View.OnClickListener {
    private static final String TAG = EmployeeStatusFragment.class.getSimpleName();
    private List<ReportEmployee> employees;
    private int type;
    private ScheduleListAdapter adapter;

    private LegendView legendView;

    private LinearLayout toggleLayout;
    private ImageView toggleIcon;
    /**
     * true keeps the comparator's order; false shows that order reversed.
     */
    private boolean sortAscending = true;

    private RecyclerView recyclerView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_status, container, false);
        bindViews(view);

        initLegend();
        return view;
    }

    private void initLegend() {
        if (type == 0) {
            // Colors and labels pair by index, so the palette needs at least as many entries as
            // there are labels.
            int[] colors = ChartColors.PALETTE_MAIN;
            String[] tags = {StringResources.getString(R.string.baifang), StringResources.getString(R.string.renwu),
                    StringResources.getString(R.string.peixun), StringResources.getString(R.string.huiyi), ProjectReportChartFragment.completedLabel};
            int count = tags.length;
            List<IndexedLabel> items = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                items.add(new IndexedLabel(colors[i], tags[i]));
            }
            // The five labels of type 0 sit closer together than the four of type 1, which use
            // 20dp.
            legendView.setHorizontalSpacing(DateFormatHelper.dpToPx(getContext(), 15));
            legendView.setMainData(items);
        } else if (type == 1) {
            String[] tags = {StringResources.getString(R.string.zhengchangchuqin), StringResources.getString(R.string.chidaozaotui),
                    StringResources.getString(R.string.queqin), StringResources.getString(R.string.qingjiachucha)};
            int count = tags.length;
            List<IndexedLabel> items = new ArrayList<>();
            int[] colors = ChartColors.PALETTE_ALT;
            for (int i = 0; i < count; i++) {
                items.add(new IndexedLabel(colors[i], tags[i]));
            }
            legendView.setHorizontalSpacing(DateFormatHelper.dpToPx(getContext(), 20));
            legendView.setMainData(items);
        }

        // The list is rebuilt for every type, including types that have no legend.
        refreshList();
    }

    private void bindViews(View v) {
        toggleLayout = (LinearLayout) v.findViewById(R.id.projectreport_listll);
        toggleIcon = (ImageView) v.findViewById(R.id.projectreport_listll_iv1);
        legendView = (LegendView) v.findViewById(R.id.legendview_card_1);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_employee_status);
        // The adapter is created only once and takes the type that is current at that moment.
        if (adapter == null) {
            adapter = new ScheduleListAdapter(getActivity(), new ArrayList<>());
            adapter.setMode(type);
            recyclerView.setAdapter(adapter);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A divider decoration is added every time views are bound, on the newly inflated
        // recycler.
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 0, 1, getContext().getResources().getColor(R.color.report_divider_line)));
        recyclerView.setVerticalScrollBarEnabled(false);
        bindListeners();
    }

    private void bindListeners() {
        toggleLayout.setOnClickListener(this);
    }

    public void setEmployees(ArrayList<ReportEmployee> employees) {
        this.employees = employees;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == toggleLayout) {
            UserTrack.trackClick("pmxx");
            // The icon switches to the new order before the list is rebuilt with it.
            sortAscending = !sortAscending;
            if (sortAscending) {
                toggleIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_up_and_down));
            } else {
                toggleIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_down_and_up));
            }

            refreshList();
        }
    }

    public void refreshList() {
        if (employees != null && employees.size() > 0) {
            // Works on a copy, so removals never change the list the host passed in.
            List<ReportEmployee> data = new ArrayList<>();
            data.addAll(employees);
            for (ReportEmployee emp : data
                    ) {
                if ("total".equals(emp.getEmployeeCode())) {
                    // Only the first row with the total code is dropped, and the break leaves the
                    // for-each before the removal can disturb its iteration.
                    data.remove(emp);
                    break;
                }
            }
            if (type == 0) {
                // Walking backwards lets rows be removed by index without skipping the row that
                // shifts into the freed slot.
                for (int i = data.size() - 1; i >= 0; i--) {
                    ReportEmployee employee = data.get(i);
                    // Example: rows A with 2 visits and B with every count zero leave only A.
                    if (employee.getVisit() == 0 && employee.getWorkTask() == 0 && employee.getTraining() == 0 && employee.getMeeting() == 0 && employee.getNotFinishCount() == 0) {
                        data.remove(i);
                    }
                }
                Collections.sort(data, new EmployeeStatusComparator(true));
            } else if (type == 1) {
                Collections.sort(data, new EmployeeCountComparator(true));
            }
            // Descending order comes from reversing the sorted copy, not from a second comparator.
            if (!sortAscending) {
                Collections.reverse(data);
            }
            adapter.setEmployees(data);
        } else {
            // A null or empty input clears the list; a list holding only the total row still ends
            // up empty, through setEmployees.
            adapter.clear();
        }
    }
}
