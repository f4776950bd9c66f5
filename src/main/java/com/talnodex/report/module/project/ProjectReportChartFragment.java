/*
 * Renders the chart tab of the project report: a pie chart with legend and four per-category cards
 * built from the ReportSummary, and below them a two-page pager showing idle employees as a grid
 * or employee status as a list. refreshData stores the filter and data, draws the summary, then
 * updateTabsAndPanels picks the pager page from todaySelected. A delayed FragmentRefreshRunnable
 * is posted after 1500 ms; relayoutHeader resizes the app bar to the measured height of its
 * children and passes the data to the list fragment. The tabs only appear when the filter is
 * TODAY; tab clicks and the expand toggle both reuse the stored filterParams and reportData, so
 * refreshData must have run first. gridFragment and listFragment must be non-null before any of
 * these calls.
 */
package com.talnodex.report.module.project;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.ReportData;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.entity.ReportSummary;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.PieSlice;
import com.talnodex.report.view.PieView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.NoScrollViewPager;
import com.talnodex.widget.WatermarkDrawable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目计划-统计-图表
 */
public class ProjectReportChartFragment extends BaseReportFragment implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Resolved once when the class loads; completedLabel is used in the title, and
     * uncompletedLabel appears in the title and also labels the fifth pie slice.
     */
    public static final String completedLabel = StringResources.getString(R.string.youjinzhan);
    public static final String uncompletedLabel = StringResources.getString(R.string.wujinzhan);

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;

    private PieView pieView;
    private LegendView legendView;

    private TextView titleText;

    private NoScrollViewPager viewPager;
    private ChartPagerAdapter pagerAdapter;

    private GridView gridView;

    TabLayout tabLayout;

    private TextView listHintText;
    private ImageView listToggleIcon;
    private LinearLayout listToggleLayout;
    private ImageView listToggleArrow;

    private ReportFilter filterParams;
    private ReportData reportData;

    ScheduleGridFragment gridFragment;
    ScheduleListFragment listFragment;

    /**
     * listExpanded is flipped by the toggle row and passed to the list fragment on every update.
     */
    private boolean listExpanded = true;
    /**
     * todaySelected selects pager page 0, the idle-employee grid, when true and page 1, the status
     * list, when false; refreshData resets it from the filter time and tab clicks change it.
     */
    private boolean todaySelected = true;

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.projectreport_chart_fragment, container, false);
        bindViews(view);
        initPager();

        WatermarkDrawable drawable = new WatermarkDrawable(Color.WHITE);
        view.setBackgroundDrawable(drawable);
        return view;
    }

    private void initPager() {
        pagerAdapter = new ChartPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.tv_title_1);
        pieView = (PieView) view.findViewById(R.id.pieview_card_1);
        legendView = (LegendView) view.findViewById(R.id.legendview_card_1);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content_work_analysis);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_work_analysis);

        gridView = (GridView) view.findViewById(R.id.gridview_card_1);

        tabLayout = (TabLayout) view.findViewById(R.id.projectreport_tablayout);
        tabLayout.setOnTabSelectedListener(this);

        listHintText = (TextView) view.findViewById(R.id.projectreport_listtv);
        listToggleIcon = (ImageView) view.findViewById(R.id.projectreport_listib);
        listToggleIcon.setOnClickListener(this);
        listToggleLayout = (LinearLayout) view.findViewById(R.id.projectreport_listll);
        listToggleArrow = (ImageView) view.findViewById(R.id.projectreport_listll_iv1);
        listToggleLayout.setOnClickListener(this);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.recycler_view_rank_vp);
        // With a limit of two, pages up to two away from the current one stay alive, so flipping
        // between grid and list keeps both fragments and their data.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void refreshData(HashMap<String, Object> params, ReportFilter filter) {
        if (filter != null) {
            filterParams = filter;
            // Any time other than TODAY forces the list page, since the tabs that could select the
            // grid are hidden for those filters.
            if (ReportFilter.TODAY.equals(filterParams.time)) {
                todaySelected = true;
            } else {
                todaySelected = false;
            }
            // The data is expected under "fragment_data"; getSummary may return null, in which
            // case renderStats draws nothing, but updateTabsAndPanels still runs.
            reportData = (ReportData) params.get("fragment_data");
            ReportSummary stats = reportData.getSummary();
            renderStats(stats);
            updateTabsAndPanels(filter, reportData);
            pieView.animateChart();
            // Re-measure the header after a short delay
            coordinatorLayout.postDelayed(new FragmentRefreshRunnable(this), 1500);
        }
    }

    /**
     * Invoked later than refreshData so the header children have their new content before they are
     * measured; it also expands the app bar so the resized header is fully shown.
     */
    final void relayoutHeader() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.height = measureHeaderHeight();
        appBarLayout.setLayoutParams(layoutParams);
        appBarLayout.setExpanded(true);
        listFragment.setReportData(reportData);
        coordinatorLayout.requestLayout();
    }

    private void updateTabsAndPanels(ReportFilter filter, ReportData reportData) {
        // For TODAY the two tabs are created only once, then the tab matching todaySelected is
        // selected; onTabSelected returns early when the state already matches, which stops
        // select() from re-entering this method.
        if (ReportFilter.TODAY.equals(filter.time)) {
            tabLayout.setVisibility(View.VISIBLE);
            if (tabLayout.getTabCount() <= 0) {
                tabLayout.addTab(tabLayout.newTab().setText(StringResources.getString(R.string.wujihua)), true);
                tabLayout.addTab(tabLayout.newTab().setText(StringResources.getString(R.string.youjihua)), false);
            }
            if (todaySelected) {
                tabLayout.getTabAt(0).select();
            } else {
                tabLayout.getTabAt(1).select();
            }
            // The share icon is offered only on the grid page of today's report, while the expand
            // toggle is shown with the list page.
            listHintText.setVisibility(View.GONE);
            if (todaySelected) {
                listToggleIcon.setVisibility(View.VISIBLE);
                listToggleLayout.setVisibility(View.GONE);
            } else {
                listToggleIcon.setVisibility(View.GONE);
                listToggleLayout.setVisibility(View.VISIBLE);
            }
            // Swiping is allowed only for today's report; for other times the pager is locked to
            // the list page.
            viewPager.setNoScroll(false);
        } else {
            tabLayout.setVisibility(View.GONE);
            listHintText.setVisibility(View.VISIBLE);
            listToggleIcon.setVisibility(View.GONE);
            listToggleLayout.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(true);
        }

        // Only the page being shown receives data: the grid gets the idle employees, and the list
        // gets the status rows together with the current filter and expanded flag.
        if (todaySelected) {
            UserTrack.trackClick("kxz");
            viewPager.setCurrentItem(0);
            gridFragment.setEmployees(reportData.getIdleEmployees());
        } else {
            UserTrack.trackClick("mlz");
            viewPager.setCurrentItem(1);
            listFragment.updateList(reportData.getEmployeeStatus(), filterParams, listExpanded);
        }
    }

    /**
     * Each child is measured with UNSPECIFIED specs so it reports its full natural height, and the
     * heights are summed; e.g. children of 120 and 48 pixels give a header height of 168.
     */
    private int measureHeaderHeight() {
        int height = 0;
        for (int i = 0; i < appBarLayout.getChildCount(); i++) {
            View child = appBarLayout.getChildAt(i);
            child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
        }
        return height;
    }

    /**
     * 呈现员工统计结果
     *
     * @param stats
     */
    private void renderStats(ReportSummary stats) {
        if (stats == null) {
            return;
        }
        // total is the overall plan count and serves as the denominator of the completion rate in
        // the pie centre.
        int total = stats.getTotalPlanCount();
        titleText.setText(StringResources.getString(R.string.jihua) +
                stats.getTotalPlanCount() + StringResources.getString(R.string.ge_) +
                completedLabel + stats.getProgressedCount() + StringResources.getString(R.string.ge_) +
                uncompletedLabel + stats.getNotFinishCount() + StringResources.getString(R.string.ge));
        // The pie denominator is the sum of the four category plan counts, not total; e.g. plans
        // of 10, 5, 3 and 2 give 20, and 6 reported visits give a 30% slice.
        int statsTotal = stats.getVisitPlanCount() + stats.getWorkTaskPlanCount()
                + stats.getTrainingPlanCount() + stats.getMeetingPlanCount();
        // The division is done in float, so a statsTotal of zero yields NaN or infinity instead of
        // an exception.
        float p5 = stats.getVisitReportedCount() * 100.0F / statsTotal;
        float p6 = stats.getWorkTaskReportedCount() * 100.0F / statsTotal;
        float p7 = stats.getTrainingReportedCount() * 100.0F / statsTotal;
        float p8 = stats.getMeetingReportedCount() * 100.0F / statsTotal;
        // The fifth slice is the unreported remainder, clamped at zero when the four shares add up
        // to more than 100.
        float p9 = 100 - p5 - p6 - p7 - p8;
        p9 = p9 < 0 ? 0 : p9;
        float[] curs = {p5, p6, p7, p8, p9};
        final String[] labels = {
                StringResources.getString(R.string.baifang),
                StringResources.getString(R.string.renwu),
                StringResources.getString(R.string.peixun),
                StringResources.getString(R.string.huiyi),
                uncompletedLabel
        };
        final int count = curs.length;
        List<PieSlice> items = new ArrayList<PieSlice>();
        List<IndexedLabel> labelColors = new ArrayList<IndexedLabel>();
        // The palette is indexed from 0 to 4, so it needs at least five colours; indices 0 to 3
        // match the cards below, so each card and its slice share a colour.
        final int[] colors = ChartColors.PALETTE_MAIN;
        // When every reported count and the not-finished count are zero, one full slice in the
        // empty colour replaces the five zero slices; the legend below still lists all five
        // categories.
        if (stats.getVisitReportedCount() == 0 && stats.getWorkTaskReportedCount() == 0
                && stats.getTrainingReportedCount() == 0 && stats.getMeetingReportedCount() == 0
                && stats.getNotFinishCount() == 0) {
            PieSlice myPieItem = new PieSlice(100, PieView.EMPTY_COLOR);
            items.add(myPieItem);
        } else {
            for (int i = 0; i < count; i++) {
                PieSlice myPieItem = new PieSlice(curs[i], colors[i]);
                items.add(myPieItem);
            }
        }

        for (int i = 0; i < count; i++) {
            labelColors.add(new IndexedLabel(colors[i], labels[i]));
        }

        // The centre text is progressed over total with two decimals, e.g. 3 of 8 gives 37.50%; a
        // zero total makes 0/0 NaN, and when that formats as NaN it is replaced by 0.
        DecimalFormat df = new DecimalFormat("0.00");
        String strRate = df.format(stats.getProgressedCount() * 1f / total * 100f);
        if ("NaN".equals(strRate)) {
            strRate = "0";
        }
        strRate += "%";

        pieView.setPieCenterMainText(strRate);
        if (items.size() > 0) {
            pieView.setMainDate(items);
        } else {
            pieView.clearData();
        }
        legendView.setMainData(labelColors);

        List<PieGridItem> pieGridItems = new ArrayList<>();
        // One card per category in visit, task, training and meeting order, each carrying its
        // plan, have-report and reported counts plus the colour of its pie slice.
        pieGridItems.add(new PieGridItem(this,
                StringResources.getString(R.string.jihuabaifang_) + stats.getVisitPlanCount(),
                StringResources.getString(R.string.huibaocishu_) + stats.getVisitHaveReportCount(),
                stats.getVisitPlanCount(),
                stats.getVisitHaveReportCount(),
                stats.getVisitReportedCount(),
                colors[0]
        ));
        pieGridItems.add(new PieGridItem(this,
                StringResources.getString(R.string.jihuarenwu_) + stats.getWorkTaskPlanCount(),
                StringResources.getString(R.string.huibaocishu_) + stats.getWorkTaskHaveReportCount(),
                stats.getWorkTaskPlanCount(),
                stats.getWorkTaskHaveReportCount(),
                stats.getWorkTaskReportedCount(),
                colors[1]
        ));
        pieGridItems.add(new PieGridItem(this,
                StringResources.getString(R.string.jihuapeixun_) + stats.getTrainingPlanCount(),
                StringResources.getString(R.string.huibaocishu_) + stats.getTrainingHaveReportCount(),
                stats.getTrainingPlanCount(),
                stats.getTrainingHaveReportCount(),
                stats.getTrainingReportedCount(),
                colors[2]
        ));
        pieGridItems.add(new PieGridItem(this,
                StringResources.getString(R.string.jihuahuiyi_) + stats.getMeetingPlanCount(),
                StringResources.getString(R.string.huibaocishu_) + stats.getMeetingHaveReportCount(),
                stats.getMeetingPlanCount(),
                stats.getMeetingHaveReportCount(),
                stats.getMeetingReportedCount(),
                colors[3]
        ));
        // A new adapter is built on each render, so the grid always reflects the latest summary.
        GridItemAdapter adapter = new GridItemAdapter(this, getContext(), pieGridItems, R.layout.projectreport_chart_piegriditem);
        gridView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Flipping the toggle swaps the arrow drawable and redraws the panels so the list fragment
        // receives the new expanded flag.
        if (view == listToggleLayout) {
            UserTrack.trackClick("pmxx");
            listExpanded = !listExpanded;
            if (listExpanded) {
                listToggleArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_up_and_down));
            } else {
                listToggleArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.report_down_and_up));
            }
            updateTabsAndPanels(filterParams, reportData);
        } else if (view == listToggleIcon) {
            // Sharing acts only on the grid page and only once data has loaded; it sends the idle
            // employees to ReportShareHelper.
            if (todaySelected && reportData != null) {
                UserTrack.trackClick("reach");
                List<ReportEmployee> reportEmployees = reportData.getIdleEmployees();
                ReportShareHelper.shareToEmployees(getContext(), reportEmployees);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a real change of page updates todaySelected and redraws; selecting the tab that
        // matches the current state returns without work, which also absorbs the select() calls
        // made in updateTabsAndPanels.
        if (tab.getPosition() == 0) {
            if (todaySelected) {
                return;
            } else {
                todaySelected = true;
            }
        } else {
            if (todaySelected) {
                todaySelected = false;
            } else {
                return;
            }
        }
        updateTabsAndPanels(filterParams, reportData);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
