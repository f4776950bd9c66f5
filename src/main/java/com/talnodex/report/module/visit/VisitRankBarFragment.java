/*
 * Shows a ranking report as a pie chart with its legend list above a bar ranking list in a
 * RecyclerView, inside a CoordinatorLayout with an AppBarLayout. newInstance stores the ranking
 * kind in the arguments, and onAttach copies it into rankType before onCreateView sets the
 * matching titles. onViewCreated installs an empty bar adapter that refreshData later fills or
 * clears. A refresh with a filter ends by posting BarLayoutUpdater, and getAppBarHeight sums the
 * natural heights of the app bar's children.
 */
package com.talnodex.report.module.visit;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.work.WorkExecuteBarChartAdapter;
import com.talnodex.report.module.work.WorkExecuteEntry;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitRankBarFragment extends BaseReportFragment {

    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;

    private RelativeLayout card1Layout;
    PieView pieView;
    private ListViewInScrollView pieListView;
    private TextView listTitleText;
    private RecyclerView rankRecyclerView;
    private WorkExecuteBarChartAdapter rankAdapter;
    private TextView titleText;

    private int rankType; // 0访问率排名,1新客户量排名

    ArrayList<PieSerie> pieSeries;
    private VisitRankPieAdapter pieListAdapter;

    public static VisitRankBarFragment newInstance(int caller) {
        VisitRankBarFragment fm = new VisitRankBarFragment();
        Bundle bd = new Bundle();
        // The kind is stored under type and read back in onAttach; a fragment created without
        // these arguments keeps rankType at 0.
        bd.putInt("type", caller);
        fm.setArguments(bd);
        return fm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null){
            // onAttach runs before onCreateView, so applyTitles already sees the stored kind; a
            // missing type key also yields 0.
            this.rankType = getArguments().getInt("type", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.visitrank_bar, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.main_content_work_analysis);
        appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar_work_analysis);
        card1Layout = (RelativeLayout) v.findViewById(R.id.rl_card_1);
        pieView = (PieView) v.findViewById(R.id.pieview_card_1);
        pieListView = (ListViewInScrollView) v.findViewById(R.id.pielist_card_1);
        titleText = (TextView) v.findViewById(R.id.tv_title_1);
        listTitleText = (TextView) v.findViewById(R.id.tv_list_title);
        rankRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_rank_list);
        applyTitles();
        setupRecycler();
        v.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        return v;
    }

    /**
     * 标题
     */
    private void applyTitles() {
        // Only 0 selects the visit ranking titles; every other value, not just 1, gets the
        // new-customer titles.
        if (rankType == 0){ // 按拜访率排名
            titleText.setText(StringResources.getString(R.string.chufangshuliangduibi));
            listTitleText.setText(StringResources.getString(R.string.chufangshuliangpaiming));
        } else { // 按新客户量排名
            titleText.setText(StringResources.getString(R.string.xinzengshuliangduibi));
            listTitleText.setText(StringResources.getString(R.string.xinzengshuliangpaiming));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once per fragment instance, with an empty list; refreshData calls setItems
        // or clear on it, so it must exist before the first refresh.
        if (rankAdapter == null) {
            rankAdapter = new WorkExecuteBarChartAdapter(new ArrayList<WorkExecuteEntry>());
            rankRecyclerView.setAdapter(rankAdapter);
        }
    }

    /**
     * recyclerview
     */
    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rankRecyclerView.setLayoutManager(llm);
        rankRecyclerView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // With a null filter nothing is updated and no layout update is posted.
        if (filter == null) return;

        // PIEDATA is a two-element list: index 0 holds the legend series and index 1 the slices
        // handed to pieView; every non-empty refresh builds a fresh legend adapter.
        ArrayList<Object> pieDataList = (ArrayList<Object>) data.get("PIEDATA");
        if (pieDataList != null && pieDataList.size() > 0) {
            ArrayList<PieSerie> pieSeriesList =
                    (ArrayList<PieSerie>) pieDataList.get(0);
            ArrayList mainDataList =
                    (ArrayList) pieDataList.get(1);

            this.pieSeries = pieSeriesList;
            pieListAdapter = new VisitRankPieAdapter(this);
            pieListView.setAdapter(pieListAdapter);
            pieView.setMainDate(mainDataList);
        } else {
            // Without pie data the slices are cleared and, once a legend adapter exists, its
            // previous series list is emptied in place and the adapter notified.
            pieView.clear();
            if (pieListAdapter != null) {
                pieSeries.clear();
                pieListAdapter.notifyDataSetChanged();
            }
        }


        List<WorkExecuteEntry> rankData = (ArrayList<WorkExecuteEntry>) data.get("RANKDATA");
        // A non-empty RANKDATA list replaces the bar items; null or empty data clears them.
        if (rankData != null && rankData.size() > 0) {
            rankAdapter.setItems(rankData);
        } else {
            rankAdapter.clear();
        }

        // Posting lets BarLayoutUpdater run after the UI thread has handled the changes above.
        coordinatorLayout.post(new BarLayoutUpdater(this));
    }

    /**
     * 获取bar 高度
     */
    final int getAppBarHeight() {
        int h = 0;
        // Each child is measured with UNSPECIFIED specs, so the 0 size is ignored and it reports
        // its natural height; children of 120 and 48 pixels give 168.
        for (int i = 0; i < appBarLayout.getChildCount(); i++) {
            View child = appBarLayout.getChildAt(i);
            child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            h += child.getMeasuredHeight();
            child.getMeasuredWidth();
        }
        return h;
    }


}
