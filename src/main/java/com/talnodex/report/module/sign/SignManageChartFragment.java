/*
 * Shows an attendance report: refreshData takes a ReportDetail from params under "fragment_data",
 * plus a ReportFilter, and always fills the summary card and progress view. For the TODAY and YEST
 * filters, the shared RecyclerView lists per-status employee groups through TodayStatusAdapter,
 * and cards 2, 3 and the bottom bar are hidden. For any other filter it shows the state grid,
 * trend chart, legend and a sorted top-ten employee list through ScheduleListAdapter in that same
 * RecyclerView. Adapters are built in onViewCreated, so refreshData must run after the view
 * exists. Each refresh ends by starting the progress animation and posting SignChartRefreshTask
 * 100 ms later.
 */
package com.talnodex.report.module.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.entity.AttendPercentPoint;
import com.talnodex.report.entity.ReportDetail;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.project.ChartColors;
import com.talnodex.report.module.project.EmployeeCountComparator;
import com.talnodex.report.module.project.EmployeeStatusActivity;
import com.talnodex.report.module.project.IndexedLabel;
import com.talnodex.report.module.project.LegendView;
import com.talnodex.report.module.project.MoreListener;
import com.talnodex.report.module.project.ScheduleListAdapter;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.report.view.BezierProgressView;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SignManageChartFragment extends BaseReportFragment implements View.OnClickListener, MoreListener {
    private CoordinatorLayout mainContentLayout;
    private RelativeLayout card2Layout, card3Layout, weekTitleLayout;
    private StateFrequencyGridView stateGridView;
    private ChartHorizontalScrollView lineChartView;
    private TextView textTitle1, textTitle2;
    private LinearLayout listToggleLayout, bottomStateLayout;
    private ImageView toggleIcon;
    private LegendView legendView;
    private RecyclerView employeeStatusList;
    private TodayStatusAdapter stateAdapter;
    private ScheduleListAdapter employeeAdapter;
    private BezierProgressView progressView;
    private ListDividerDecoration dividerDecoration;
    private ReportFilter reportFilter;
    /**
     * Null until refreshData receives non-null data; every show method and onMoreClick dereference
     * it.
     */
    private ReportDetail reportData;
    /**
     * True keeps the order given by EmployeeCountComparator(true); false reverses it. Flipped by
     * the list toggle.
     */
    private boolean ascending = true;
    private AppBarLayout appBarLayout;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the list toggle is handled: the icon swaps to match the new direction and the list
        // is rebuilt from reportData.
        if (view == listToggleLayout) {
            UserTrack.trackClick("pmxx");
            ascending = !ascending;
            if (ascending) {
                toggleIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_up_and_down));
            } else {
                toggleIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_down_and_up));
            }
            showEmployeeList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.signmanage_chart_fragment, container, false);
        bindViews(contentView);
        initRecyclerView();
        contentView.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return contentView;
    }

    /**
     * Only the layout manager is set here; onViewCreated attaches the adapter and divider later.
     */
    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        employeeStatusList.setLayoutManager(linearLayoutManager);
        employeeStatusList.setVerticalScrollBarEnabled(false);
    }

    private void bindViews(View parent) {
        textTitle1 = (TextView) parent.findViewById(R.id.card1_tv_title_1);
        textTitle2 = (TextView) parent.findViewById(R.id.card1_tv_title_2);
        employeeStatusList = (RecyclerView) parent.findViewById(R.id.employee_status_list);
        card2Layout = (RelativeLayout) parent.findViewById(R.id.rl_card_2);
        card3Layout = (RelativeLayout) parent.findViewById(R.id.rl_card_3);
        legendView = (LegendView) parent.findViewById(R.id.signmange_legend);
        mainContentLayout = (CoordinatorLayout) parent.findViewById(R.id.main_content_work_analysis);
        appBarLayout = (AppBarLayout) parent.findViewById(R.id.appbar_work_analysis);
        progressView = (BezierProgressView) parent.findViewById(R.id.bezierProgressView);
        stateGridView = (StateFrequencyGridView) parent.findViewById(R.id.card2_gridview);
        lineChartView = (ChartHorizontalScrollView) parent.findViewById(R.id.signmanage_linechart);
        weekTitleLayout = (RelativeLayout) parent.findViewById(R.id.statuslist_title_inweek);
        listToggleLayout = (LinearLayout) parent.findViewById(R.id.signmanage_listll);
        toggleIcon = (ImageView) parent.findViewById(R.id.signmanage_listll_iv1);
        // The toggle is the only view bound here that gets a click listener.
        listToggleLayout.setOnClickListener(this);
        bottomStateLayout = (LinearLayout) parent.findViewById(R.id.linear_bottom_state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each guard builds its object once per fragment instance. The status adapter is attached
        // at once, while the employee adapter waits until showEmployeeList swaps it in.
        if (stateAdapter == null) {
            stateAdapter = new TodayStatusAdapter(new ArrayList<TodayStatusBean>(), getContext());
            employeeStatusList.setAdapter(stateAdapter);
        }
        if (employeeAdapter == null) {
            employeeAdapter = new ScheduleListAdapter(getActivity(), new ArrayList<ReportEmployee>());
            employeeAdapter.setMode(1);
            // The fragment implements MoreListener, so the adapter can reach onMoreClick through
            // this callback.
            employeeAdapter.setCallback(this);
        }
        if (dividerDecoration == null) {
            dividerDecoration = new ListDividerDecoration(getContext(), 0, 1,
                    getContext().getResources().getColor(R.color.report_divider_line));
            employeeStatusList.addItemDecoration(dividerDecoration);
        }
    }

    @Override
    public void refreshData(HashMap<String, Object> params, ReportFilter filter) {
        ReportDetail data = (ReportDetail) params.get("fragment_data");
        // With no filter or no data the call returns and the previously shown content stays as it
        // was.
        if (filter == null || data == null) {
            return;
        }
        this.reportFilter = filter;
        this.reportData = data;

        showSummary();
        // TODAY and YEST take the per-status branch; every other time filter takes the full chart
        // branch.
        if (filter.time != ReportFilter.TODAY && filter.time != ReportFilter.YEST) {
            showStateGrid();
            showBarChart();
            showLegend();
            showEmployeeList();
        } else {
            showTodayStatus();
            card2Layout.setVisibility(View.GONE);
            card3Layout.setVisibility(View.GONE);
            bottomStateLayout.setVisibility(View.GONE);
        }

        progressView.startAnimation();
        // The refresh task runs 100 ms later on the main layout's message queue, after the views
        // changed above have had a chance to lay out.
        mainContentLayout.postDelayed(new SignChartRefreshTask(this), 100);
    }

    /**
     * Sums the measured heights of the app bar's visible children and makes that the bar's height,
     * adding 18 dp in period mode. For example, children of 300 and 120 px plus an 18 dp value of
     * 36 px give 456. It reads reportFilter, so it must run only after refreshData.
     */
    final void updateListHeight() {
        android.support.design.widget.CoordinatorLayout.LayoutParams lp = (android.support.design.widget.CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        int height = measureChildrenHeight(appBarLayout);
        if (reportFilter.time != ReportFilter.TODAY && reportFilter.time != ReportFilter.YEST) {
            lp.height = height + DateFormatHelper.dpToPx(getContext(), 18);
        } else {
            lp.height = height;
        }
        appBarLayout.setLayoutParams(lp);
        appBarLayout.setExpanded(true);
        mainContentLayout.requestLayout();
    }

    //显示底部legend
    private void showLegend() {
        // Four labels are paired by index with the first four colours of
        // ChartColors.PALETTE_STATS, so the palette needs at least four entries.
        legendView.setVisibility(View.VISIBLE);
        String[] labels = new String[]{
                StringResources.getString(R.string.zhengchangchuqin),
                StringResources.getString(R.string.qingjiachucha),
                StringResources.getString(R.string.queqin),
                StringResources.getString(R.string.chidaozaotui)
        };
        List<IndexedLabel> mainData = new ArrayList<>();
        int[] colors = ChartColors.PALETTE_STATS;
        for (int i = 0, len = labels.length; i < len; i++) {
            mainData.add(new IndexedLabel(colors[i], labels[i]));
        }
        legendView.setHorizontalSpacing(DateFormatHelper.dpToPx(getContext(), 20));
        legendView.setMainData(mainData);
    }

    //显示出勤率走势
    private void showBarChart() {
        // Each trend point feeds a value label, an x label, a false average flag and a parsed y
        // value. A percent string that isn't numeric makes Float.parseFloat throw.
        card3Layout.setVisibility(View.VISIBLE);
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> xList = new ArrayList<>();
        ArrayList<Float> ycoors = new ArrayList<>();
        List<AttendPercentPoint> morningPointData = reportData.getAttendPercentTrend();
        ArrayList<Boolean> averageList = new ArrayList<>();

        for (AttendPercentPoint point : morningPointData) {
            data.add("" + point.getPercent());
            xList.add(point.getDay());
            averageList.add(false);
            ycoors.add(Float.parseFloat(point.getPercent()));
        }

        ChartData chartData = new ChartData(true);
        chartData.setValueLabels(data);
        chartData.setLineColor(getContext().getResources().getColor(R.color.light_blue));
        chartData.setShowValues(true);
        // With no points, Collections.max would throw, so the y coordinates are left unset.
        if (ycoors.size() > 0) {
            ArrayList<Integer> ycoorsList = new ArrayList<>();
            // Values are scaled against the largest one to integers up to 1000. For example, 80,
            // 95 and 100 become 800, 950 and 1000. If the maximum is 0, 0/0 gives NaN, which the
            // int cast turns into 0.
            float max = Collections.max(ycoors);
            for (Float y : ycoors) {
                ycoorsList.add((int) ((double) y / max * 1000.0));
            }
            chartData.setYCoordinates(ycoorsList);
        }
        chartData.setXLabels(xList);
        chartData.setAverageFlags(averageList);
        lineChartView.setChartData(chartData, 0);
    }

    //显示出勤状态统计
    private void showStateGrid() {
        card2Layout.setVisibility(View.VISIBLE);
        stateGridView.setMainData(reportData.getStateFrequency());
    }

    //展示今日打卡状态
    private void showTodayStatus() {
        // The status adapter replaces whatever adapter is attached, and the left padding used by
        // the employee list is removed.
        employeeStatusList.setAdapter(stateAdapter);
        employeeStatusList.setPadding(0, 0, 0, 0);
        employeeStatusList.setVisibility(View.VISIBLE);
        List<TodayStatusBean> statuses = new ArrayList<>();
        // Seven groups are checked in a fixed order, and each is added only when its list is
        // non-null and non-empty. The third argument is the code string stored in the
        // TodayStatusBean.
        if (reportData.getAbsent() != null && reportData.getAbsent().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.wukaoqinjilu),
                    reportData.getAbsent(), "4"));
        }
        if (reportData.getLateAndLeaveEarly() != null && reportData.getLateAndLeaveEarly().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.chidaozaotui),
                    reportData.getLateAndLeaveEarly(), "1"));
        }
        if (reportData.getNormal() != null && reportData.getNormal().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.anshichuqin),
                    reportData.getNormal(), "0"));
        }
        if (reportData.getAccommodation() != null && reportData.getAccommodation().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.chucha),
                    reportData.getAccommodation(), "5"));
        }
        if (reportData.getVacation() != null && reportData.getVacation().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.qingjia),
                    reportData.getVacation(), "6"));
        }
        if (reportData.getRest() != null && reportData.getRest().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.xiuxi),
                    reportData.getRest(), "7"));
        }
        if (reportData.getWhite() != null && reportData.getWhite().size() > 0) {
            statuses.add(new TodayStatusBean(StringResources.getString(R.string.baimingdan),
                    reportData.getWhite(), "8"));
        }
        // When every group is empty the adapter is cleared, so the list never keeps entries from
        // an earlier refresh.
        if (statuses.size() > 0) {
            stateAdapter.setStatuses(statuses);
        } else {
            stateAdapter.clearStatuses();
        }
    }

    //显示出勤率和员工总数
    private void showSummary() {
        // The rate stays 0.0 when the percent is null or not numeric, because the catch absorbs
        // the exception from parseFloat. A percent of "87.5" gives a title ending in "87.5%".
        Float rate = 0.0F;
        try {
            rate = Float.parseFloat(reportData.getSummary().getAttendPercent());
        } catch (Exception e) {
        }
        textTitle1.setText(StringResources.getString(R.string.chuqinlu_) + rate + "%");
        textTitle2.setText(StringResources.getString(R.string.yuangonggongji) + reportData.getSummary().getEmployeeCount() + StringResources.getString(R.string.ren));
        progressView.setMainData(rate);
    }

    //显示员工列表
    private void showEmployeeList() {
        // The employee adapter replaces the status adapter, with a 15 dp left padding, and the
        // bottom state bar is shown.
        employeeStatusList.setAdapter(employeeAdapter);
        employeeStatusList.setPadding(DateFormatHelper.dpToPx(getContext(), 15), 0, 0, 0);
        bottomStateLayout.setVisibility(View.VISIBLE);
        List<ReportEmployee> employees = reportData.getEmployeeState();
        if (employees != null && employees.size() > 0) {
            // The list is copied so that removing, sorting and truncating never change the list
            // held by reportData.
            List<ReportEmployee> tmpList = new ArrayList<>();
            tmpList.addAll(employees);
            // Only the first entry coded "total" is dropped. The break leaves the loop right after
            // the remove, so the iterator is never advanced over the changed list.
            for (ReportEmployee employee : tmpList) {
                if ("total".equals(employee.getEmployeeCode())) {
                    tmpList.remove(employee);
                    break;
                }
            }
            Collections.sort(tmpList, new EmployeeCountComparator(true));
            if (!ascending) {
                Collections.reverse(tmpList);
            }
            // Only the first ten are shown. For example, 14 remaining employees become a view of
            // entries 0 to 9.
            if (tmpList.size() > 10) {
                tmpList = tmpList.subList(0, 10);
            }
            employeeAdapter.setEmployees(tmpList);
        } else {
            employeeAdapter.clear();
        }
    }

    /**
     * UNSPECIFIED specs let each child report its natural size. isShown is false when the child or
     * any ancestor is not visible, so hidden cards add nothing.
     */
    private int measureChildrenHeight(ViewGroup vg) {
        int measureWidth_WRAP = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int measureHeight_WRAP = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View c = vg.getChildAt(i);
            if (c.isShown()) {
                c.measure(measureWidth_WRAP, measureHeight_WRAP);
                height += c.getMeasuredHeight();
            }
        }
        return height;
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(getContext(), EmployeeStatusActivity.class);
        // The full employee-state list is passed, unsorted and untrimmed, with any "total" entry
        // still in it. The cast requires that list to be an ArrayList at runtime.
        intent.putParcelableArrayListExtra("emps", (ArrayList) reportData.getEmployeeState());
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
