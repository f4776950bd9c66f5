/*
 * Customer-level report screen with four cards: new-customer count and daily average, a daily
 * trend chart, a per-person daily bar chart for department filters, and the level pie chart with
 * its legend list. refreshData reads "MAIN", "LEVEL", "DAYSTREND", "PERDAYRANKING" and "PIEDATA"
 * from the map, casting each without checks. It shows or hides cards based on filter.time and
 * filter.isDept. The daily average is built from the new-customer count and a day count derived
 * from the time range.
 */
package com.talnodex.report.module.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerLevelBarNewFragment extends BaseReportFragment {

	ScrollView scrollView;

	/* 第一块 */
	private RelativeLayout card1;
	
	/**
	 * Holds the new-customer figures; hidden together with the trend card for a one-day range.
	 */
	private LinearLayout customerNewNumLayout; //新增客户父布局
	private TextView customerNewSum; //新增客户数
	private TextView customerNewPerNum; // 人均新增数
	
	/* 第二块 */
	private RelativeLayout card2;
	private ChartHorizontalScrollView lineView;
	/* 第三块 */
	private RelativeLayout card3;
	private ChartHorizontalScrollView barView;
	/* 第四块 */
	private RelativeLayout card4;
	
	PieView pieView;
	private ListViewInScrollView pieList;
	TextView tipView; // 提示

	/**
	 * Legend series, replaced when pie data arrives and emptied in place otherwise.
	 */
	ArrayList<PieSerie> pieSeries;
	private CustomerLevelBarNewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.customerlevel_pie_new, container, false);
		scrollView = (ScrollView) v.findViewById(R.id.sv_main);
		/* 第一块 */
		card1 = (RelativeLayout) v.findViewById(R.id.rl_card_1);
		customerNewNumLayout = (LinearLayout) v.findViewById(R.id.ll_customer_new_num);
		customerNewSum = (TextView) v.findViewById(R.id.tv_customer_new_sum);
		customerNewPerNum = (TextView) v
				.findViewById(R.id.tv_customer_new_per_num);
		/* 第二块 */
		card2 = (RelativeLayout) v.findViewById(R.id.rl_card_2);
		lineView = (ChartHorizontalScrollView) v
				.findViewById(R.id.lineview_card_2);
		/* 第三块 */
		card3 = (RelativeLayout) v.findViewById(R.id.rl_card_3);
		barView = (ChartHorizontalScrollView) v
				.findViewById(R.id.barview_card_3);
		/* 第四块 */
		card4 = (RelativeLayout) v.findViewById(R.id.rl_card_4);
		
		pieView = (PieView) v.findViewById(R.id.pieview_card_4);
		pieList = (ListViewInScrollView) v.findViewById(R.id.pielist_card_4);

        tipView = (TextView) v.findViewById(R.id.tv_report_tip_1);

		v.setBackgroundDrawable(new WatermarkDrawable(0xffffffff));

		bindListeners();
		return v;
	}

	private void bindListeners() {
		// Item clicks and the tip both go through listeners built with this fragment.
		pieList.setOnItemClickListener(new CustomerLevelBarNewItemClickListener(this));

        // The tip stays visible until the preference records that it was clicked.
        if (AppPreferences.isReportTipPieClicked()) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }

        tipView.setOnClickListener(new CustomerLevelBarNewClickListener(this));
	}

	@Override
	public void refreshData(HashMap<String, Object> dataMap, ReportFilter filter) {
		// The default of 30 is used only if the MAIN data has rows. Otherwise the new-customer
		// texts are set to 0.
		int dateCount = 30; //时间长度
		if (filter != null) {
			//客户统计
			ArrayList<DeptStatistics> deptData = (ArrayList<DeptStatistics>) dataMap.get("MAIN");
			if(deptData != null && deptData.size() > 0){
				DeptStatistics deptStatistics = null;
				// With "all" levels the first MAIN row is used; otherwise LEVEL is read as a list
				// and its first row is used.
				if(StringResources.getString(R.string.quanbu).equals(filter.customerlevel)){
					deptStatistics = deptData.get(0);
				}else{
					// Like the older fragment, a missing or empty LEVEL entry shows 0.
					deptData = (ArrayList<DeptStatistics>) dataMap.get("LEVEL");
					if (deptData != null && deptData.size() > 0) {
						deptStatistics = deptData.get(0);
					}
				}
				// The headline number is the new count, not the total.
				customerNewSum.setText(deptStatistics == null ? "0" : ""+deptStatistics.getNumNew());
				// 统计天数
				if (ReportFilter.YEST.equals(filter.time)) {
					dateCount = 1;
					
				}else if(ReportFilter.WEEK.equals(filter.time)){
					// If the week index is 3, this gives 2. A result of 0 is replaced by a full
					// week of 7.
					dateCount = DateUtils2.getTodayWeekIndex() - 1;//本周过去天数
					if(dateCount == 0){
						dateCount = 7;
					}
				}else if(ReportFilter.MONTH.equals(filter.time)){
					// On the 15th this gives 14; on the 1st it gives 0, which becomes 30.
					dateCount = DateUtils2.getTodayDayOfMonth() - 1;//本月过去天数
					if(dateCount == 0){
						dateCount = 30;
					}
				}else if(ReportFilter.HISTORY_MONTH.equals(filter.time) || ReportFilter.LAST_MONTH.equals(filter.time) ){
					dateCount = 30;
				}else{
					dateCount = 1;
				}
				if(dateCount == 0){
					dateCount = 1;
				}
				// Shows StatsFormatter.ratioText(numNew, dateCount), e.g. ratioText(28, 14) for 28
				// new customers on the 15th under MONTH.
				customerNewPerNum.setText(deptStatistics == null ? "0" : ""+StatsFormatter.ratioText(deptStatistics.getNumNew(), dateCount));
			} else {
				customerNewSum.setText("0");
				customerNewPerNum.setText("0");
			}
			//按日统计
			if (!ReportFilter.YEST.equals(filter.time)) {
				ChartData tendencyCountChartData = (ChartData) dataMap.get("DAYSTREND");
				if (tendencyCountChartData != null) {
					lineView.setChartData(tendencyCountChartData, 0);
				} else {
					// With no trend data the chart only animates and keeps what it already had.
					lineView.startAnimation();
				}
				customerNewNumLayout.setVisibility(View.VISIBLE);
				card2.setVisibility(View.VISIBLE);
			} else {
				customerNewNumLayout.setVisibility(View.GONE);
				card2.setVisibility(View.GONE);
			}
			//个人日均新增统计
			if(filter.isDept){
				ChartData perDayChartData = (ChartData) dataMap.get("PERDAYRANKING");
				if (perDayChartData != null) {
					barView.setChartData(perDayChartData, 0);
				} else {
					barView.startAnimation();
				}
				card3.setVisibility(View.VISIBLE);
			}else{
				card3.setVisibility(View.GONE);
			}
			//客户等级分类
			ArrayList pieData = (ArrayList) dataMap.get("PIEDATA");
			if (pieData != null && pieData.size() > 0) {
				// Index 0 holds the legend series and index 1 the pie values.
				pieSeries = (ArrayList<PieSerie>) pieData.get(0);
				adapter = new CustomerLevelBarNewAdapter(this);
				pieList.setAdapter(adapter);
				pieList.requestLayout();
				ArrayList pies = (ArrayList) pieData.get(1);
				if (pies != null && pies.size() > 0) {
					pieView.setMainDate(pies);
				} else {
					pieView.clearData();
				}
			} else {
				pieView.clearData();
				// adapter is assigned only in the branch above, right after pieSeries, so a
				// non-null adapter means pieSeries was set there.
				if (adapter != null) {
					pieSeries.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Queued even when filter is null; it runs after this method returns.
		scrollView.post(new CustomerLevelBarNewScrollRunnable(this));
	}
	
}
