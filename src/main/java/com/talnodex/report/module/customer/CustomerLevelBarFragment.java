/*
 * Customer-level report screen with three cards: new-customer totals, a daily trend chart, and a
 * pie chart with its legend list. onCreateView inflates and caches the views and wires the
 * listeners. refreshData then fills them from a map keyed "MAIN", "LEVEL", "DAYSTREND" and
 * "PIEDATA", guided by the given ReportFilter. Map values are cast without checks, so a value of
 * the wrong type throws ClassCastException.
 */
package com.talnodex.report.module.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerLevelBarFragment extends BaseReportFragment {

	ScrollView scrollView;

	/* 第一块 */
	private RelativeLayout card1;
	private TextView customerNewSum; // 新增客户
	private TextView customerNewPerNum; // 人均新增
	private TextView customerNewName; // 新增名称
	/* 第二块 */
	private RelativeLayout card2;
	private ChartHorizontalScrollView lineView;
	/* 第三块 */
	private RelativeLayout card3;
	PieView pieView;
	private ListViewInScrollView pieList;
	TextView tipView; // 提示

	/**
	 * Legend series, replaced on each refresh that has pie data and emptied in place when a
	 * refresh has none.
	 */
	ArrayList<PieSerie> pieSeries;
	private CustomerLevelBarAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.customerlevel_pie, container, false);
		scrollView = (ScrollView) v.findViewById(R.id.sv_main);
		/* 第一块 */
		card1 = (RelativeLayout) v.findViewById(R.id.rl_card_1);
		customerNewSum = (TextView) v.findViewById(R.id.tv_customer_new_sum);
		customerNewPerNum = (TextView) v
				.findViewById(R.id.tv_customer_new_per_num);
		customerNewName = (TextView) v.findViewById(R.id.tv_customer_new_name);
		/* 第二块 */
		card2 = (RelativeLayout) v.findViewById(R.id.rl_card_2);
		lineView = (ChartHorizontalScrollView) v
				.findViewById(R.id.lineview_card_2);
		/* 第三块 */
		card3 = (RelativeLayout) v.findViewById(R.id.rl_card_3);
		pieView = (PieView) v.findViewById(R.id.pieview_card_3);
		pieList = (ListViewInScrollView) v.findViewById(R.id.pielist_card_3);

        tipView = (TextView) v.findViewById(R.id.tv_report_tip_1);

		// White watermark background for the whole view.
		v.setBackgroundDrawable(new WatermarkDrawable(0xffffffff));

		bindListeners();
		return v;
	}

	private void bindListeners() {
		pieList.setOnItemClickListener(new CustomerLevelBarItemClickListener(this));

        // The tip stays visible until the preference records that it was clicked.
        if (AppPreferences.isReportTipPieClicked()) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }

        tipView.setOnClickListener(new CustomerLevelBarClickListener(this));
	}

	@Override
	public void refreshData(HashMap<String, Object> dataMap, ReportFilter filter) {
		if (filter != null) {
			//客户统计
			ArrayList<DeptStatistics> deptData = (ArrayList<DeptStatistics>) dataMap.get("MAIN");
			if(deptData != null && deptData.size() > 0){
				// With the "all" level label the first MAIN row is shown. Any other level uses the
				// LEVEL entry, which is read here as a single DeptStatistics, not a list.
				if(StringResources.getString(R.string.quanbu).equals(filter.customerlevel)){
					DeptStatistics deptStatistics = deptData.get(0);
					// The total goes to the sum view and the new count to the per-person view.
					customerNewSum.setText(""+deptStatistics.getNumAll());
					customerNewPerNum.setText(""+deptStatistics.getNumNew());
				}else{
					DeptStatistics deptStatistics = (DeptStatistics) dataMap.get("LEVEL");
					if(deptStatistics != null ){
						customerNewSum.setText(""+deptStatistics.getNumAll());
						customerNewPerNum.setText(""+deptStatistics.getNumNew());
					}else{
						customerNewSum.setText("0");
						customerNewPerNum.setText("0");
					}
				}
			}else{
				// Missing or empty MAIN data shows 0 in both views, whatever the level.
				customerNewSum.setText("0");
				customerNewPerNum.setText("0");
			}
			// 客户名称
			if (ReportFilter.YEST.equals(filter.time)) {
				customerNewName.setText(StringResources.getString(R.string.zuorixinzeng));
			}else if(ReportFilter.WEEK.equals(filter.time)){
				customerNewName.setText(StringResources.getString(R.string.benzhouxinzeng));
			}else if(ReportFilter.MONTH.equals(filter.time)){
				customerNewName.setText(StringResources.getString(R.string.benyuexinzeng));
			}else if(ReportFilter.LAST_MONTH.equals(filter.time)){
				customerNewName.setText(StringResources.getString(R.string.shangyuexinzeng));
			}else if(ReportFilter.HISTORY_MONTH.equals(filter.time)){
				customerNewName.setText(filter.history_month + StringResources.getString(R.string.xinzeng));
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
				card2.setVisibility(View.VISIBLE);
			} else {
				card2.setVisibility(View.GONE);
			}
			//客户等级分类
			ArrayList pieData = (ArrayList) dataMap.get("PIEDATA");
			if (pieData != null && pieData.size() > 0) {
				// PIEDATA holds the legend series at index 0 and the pie values at index 1.
				pieSeries = (ArrayList<PieSerie>) pieData.get(0);
				// A new adapter, given this fragment, is built on each refresh that has pie data.
				adapter = new CustomerLevelBarAdapter(this);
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
		scrollView.post(new CustomerLevelBarScrollRunnable(this));
	}
	
}
