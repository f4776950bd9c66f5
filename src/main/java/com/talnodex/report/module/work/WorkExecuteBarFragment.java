/*
 * Report page that fills up to three cards from one refreshData map: a today-only card of red,
 * blue and gray counts, a pie chart with its legend list, and a two-page pager holding a list page
 * and a grid page. The pager adapter creates the child fragments and stores them in listFragment
 * and gridFragment, which refreshData and toggleSort then call directly. After each refresh a
 * posted WorkExecuteLayoutRunnable resizes the app bar to its measured content and returns the
 * pager to the first page.
 */
package com.talnodex.report.module.work;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.NoScrollViewPager;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkExecuteBarFragment extends BaseReportFragment
        implements View.OnClickListener {

    CoordinatorLayout coordinatorLayout;

    AppBarLayout appBar;

    private RelativeLayout cardOne;

    private TextView redPointNum;

    private TextView bluePointNum;

    private TextView grayPointNum;

    private RelativeLayout cardTwo;

    PieView pieView;

    private ListViewInScrollView pieList;

    private TextView statisticsText;

    private TextView statistics1Text;

    private TextView statistics2Text;

    private TextView sequenceText;

    NoScrollViewPager viewPager;

    private WorkExecutePagerAdapter pagerAdapter;

    /**
     * Current legend data, read directly by WorkExecutePieAdapter on every getCount and getView
     * and replaced by each refresh that carries pie data.
     */
    ArrayList<PieSerie> pieSeries;

    private WorkExecutePieAdapter pieAdapter;

    /**
     * Both page fields are set by WorkExecutePagerAdapter.getItem; refreshData and toggleSort
     * assume both pages have been created.
     */
    WorkExecuteBarListFragment listFragment;

    WorkExecuteBarGridFragment gridFragment;

    private boolean ascending = true;

    private ViewPager.OnPageChangeListener pageListener = new WorkExecutePageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.work_analysis_bar, container,
                false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.main_content_work_analysis);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar_work_analysis);
        cardOne = (RelativeLayout) rootView.findViewById(R.id.rl_card_1);
        redPointNum = (TextView) rootView.findViewById(R.id.tv_redpoint_num);
        bluePointNum = (TextView) rootView.findViewById(R.id.tv_bluepoint_num);
        grayPointNum = (TextView) rootView.findViewById(R.id.tv_graypoint_num);
        cardTwo = (RelativeLayout) rootView.findViewById(R.id.rl_card_2);
        pieView = (PieView) rootView.findViewById(R.id.pieview_card_2);
        pieList = (ListViewInScrollView) rootView.findViewById(R.id.pielist_card_2);
        statisticsText = (TextView) rootView.findViewById(R.id.tv_work_analysis_statistics);
        statistics1Text = (TextView) rootView.findViewById(R.id.tv_work_analysis_statistics1);
        statistics2Text = (TextView) rootView.findViewById(R.id.tv_work_analysis_statistics2);
        sequenceText = (TextView) rootView.findViewById(R.id.tv_work_analysis_sequence);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.vp_work_analysis);
        // With only two pages, a limit of 2 keeps both page fragments in place instead of
        // destroying the one off screen.
        viewPager.setOffscreenPageLimit(2);
        rootView.setBackgroundDrawable(new WatermarkDrawable(0xFFFFFFFF));
        bindListeners();
        setupPager();
        return rootView;
    }

    /**
     * The two tab labels and the sort label route to onClick, and page changes go to
     * WorkExecutePageListener so the tab highlight follows swipes.
     */
    private void bindListeners() {
        statistics1Text.setOnClickListener(this);
        statistics2Text.setOnClickListener(this);
        sequenceText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageListener);
    }

    private void setupPager() {
        pagerAdapter = new WorkExecutePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Sums the heights of all app bar children, each measured with UNSPECIFIED specs so it reports
     * its full content height with no parent limit. For children measuring 120 and 300 px the
     * result is 420, which WorkExecuteLayoutRunnable writes into the app bar's layout height.
     */
    final int measureAppBarHeight() {
        int height = 0;
        for (int i = 0; i < appBar.getChildCount(); i++) {
            View child = appBar.getChildAt(i);
            child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
            child.getMeasuredWidth();
        }
        return height;
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // For today, show the two tab labels, hide the plain title and sort label, fill the count
        // card and grid page, and call setNoScroll(false).
        if (ReportFilter.TODAY.equals(filter.time)) {
            // 显示第一个卡片
            statistics1Text.setVisibility(View.VISIBLE);
            statistics2Text.setVisibility(View.VISIBLE);
            statisticsText.setVisibility(View.GONE);
            sequenceText.setVisibility(View.GONE);
            List<WorkStatistics> allList = (List<WorkStatistics>) data
                    .get("VACATIONLIST");
            List<WorkStatistics> freeList = (List<WorkStatistics>) data
                    .get("IDLELIST");
            List<WorkStatistics> busyList = (List<WorkStatistics>) data
                    .get("WORKLIST");
            // Each count shows its list size, or "--" when the map has no such list: red from
            // WORKLIST, blue from IDLELIST, gray from VACATIONLIST.
            if (busyList != null) {
                redPointNum.setText(busyList.size() + "");
            } else {
                redPointNum.setText("--");
            }
            if (freeList != null) {
                bluePointNum.setText(freeList.size() + "");
            } else {
                bluePointNum.setText("--");
            }
            if (allList != null) {
                grayPointNum.setText(allList.size() + "");
            } else {
                grayPointNum.setText("--");
            }
            cardOne.setVisibility(View.VISIBLE);
            // The grid page gets the IDLELIST entries with a non-empty name; if none remain, or
            // the list is absent or empty, the grid is cleared.
            List<WorkStatistics> gridItems = (ArrayList<WorkStatistics>) data
                    .get("IDLELIST");
            if (gridItems != null && gridItems.size() > 0) {
                List<WorkStatistics> items = new ArrayList<WorkStatistics>();
                for (WorkStatistics item :
                        gridItems) {
                    if (!TextUtils.isEmpty(item.getName())) {
                        items.add(item);
                    }
                }
                if (items != null && items.size() > 0) {
                    gridFragment.showItems(items);
                } else {
                    gridFragment.clearItems();
                }
            } else {
                gridFragment.clearItems();
            }
            statistics1Text.setSelected(true);
            viewPager.setNoScroll(false);
        } else {
            // For other periods, hide the count card and tabs, show the title and sort label, jump
            // the pager to the list page without animation, call setNoScroll(true) and highlight
            // the first tab.
            cardOne.setVisibility(View.GONE);
            statistics1Text.setVisibility(View.GONE);
            statistics2Text.setVisibility(View.GONE);
            statisticsText.setVisibility(View.VISIBLE);
            sequenceText.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0, false);
            viewPager.setNoScroll(true);
            selectTab(0);
        }
        // 显示第2个卡片
        ArrayList<ArrayList> rpc = (ArrayList<ArrayList>) data
                .get("WORKONPIE");
        // WORKONPIE holds the legend series at index 0 and the chart data at index 1; a new
        // adapter is set each time so the list reads the new pieSeries.
        if (rpc != null && rpc.size() > 0) {
            ArrayList<PieSerie> pieSeries = rpc.get(0);
            ArrayList pieDatas = rpc.get(1);
            this.pieSeries = pieSeries;
            pieAdapter = new WorkExecutePieAdapter(this);
            pieList.setAdapter(pieAdapter);
            pieList.requestLayout();
            pieView.setMainDate(pieDatas);
        } else {
            // Without pie data the chart is cleared, and if a legend adapter exists, its series
            // list is emptied and notified so old rows disappear.
            pieView.clear();
            if (pieAdapter != null) {
                pieSeries.clear();
                pieAdapter.notifyDataSetChanged();
            }
        }
        // 显示第三个卡片
        List<WorkExecuteEntry> entries = (ArrayList<WorkExecuteEntry>) data
                .get("WORKONLIST");
        // The list page shows the WORKONLIST entries, or is cleared when they are absent or empty.
        if (entries != null && entries.size() > 0) {
            listFragment.showItems(entries);
        } else {
            listFragment.clearItems();
        }
        // Every refresh restores the starting sort label, icon and flag, so the label and
        // ascending agree after new list data arrives.
        sequenceText.setText(StringResources.getString(R.string.conggaodaodi));
        sequenceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.report_down_and_up), null);
        ascending = true;
        // Posted to run later on the UI thread, after the visibility and data changes above,
        // instead of measuring inside this call.
        coordinatorLayout.post(new WorkExecuteLayoutRunnable(this));
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_work_analysis_statistics1:
                viewPager.setCurrentItem(0, true);
                selectTab(0);
                break;
            case R.id.tv_work_analysis_statistics2:
                viewPager.setCurrentItem(1, true);
                selectTab(1);
                break;
            case R.id.tv_work_analysis_sequence:
                toggleSort();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the label and arrow icon to the opposite order, flips ascending, then has the list
     * page reverse its rows. Starting from true, one tap shows congdidaogao with
     * report_up_and_down and leaves ascending false.
     */
    public void toggleSort() {
        if (ascending) {
            sequenceText.setText(StringResources.getString(R.string.congdidaogao));
            sequenceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.report_up_and_down),
                    null);
        } else {
            sequenceText.setText(StringResources.getString(R.string.conggaodaodi));
            sequenceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.report_down_and_up),
                    null);
        }
        ascending = !ascending;
        listFragment.resetOrder();
    }

    /**
     * Clears both highlights first, so exactly one tab is selected for position 0 or 1 and none
     * for any other position.
     */
    final void selectTab(int position) {
        statistics1Text.setSelected(false);
        statistics2Text.setSelected(false);
        switch (position) {
            case 0:
                statistics1Text.setSelected(true);
                break;
            case 1:
                statistics2Text.setSelected(true);
                break;
        }
    }
}
