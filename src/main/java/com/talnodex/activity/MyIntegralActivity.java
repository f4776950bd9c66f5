/*
 * Shows the user's integral total and a monthly bar chart, and links to the record, task reward
 * and mall screens. The constructor fills integralItems with placeholder months 5 to 11 at zero,
 * so the chart has bars before any data arrives. onCreate binds the views, draws that chart and
 * the cached total, then requests the monthly history. parseIntegralResponse replaces the items
 * with the server's months and redraws through buildChartData, which turns integralItems into
 * labels, texts, highlight flags and heights scaled to 1000. A progress dialog is shown during the
 * request and dismissed in onDestroy.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.dao.VisitSummaryTable;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.RewardSummary;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.VisitAverageCard;
import com.talnodex.usercenter.activity.TodayTaskRewardActivity;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NickName("wdjf")
public class MyIntegralActivity extends UserTrackActivity implements
		View.OnClickListener {

	private TextView levelNumText;

	private ChartHorizontalScrollView chartView;

	private RelativeLayout earnLayout, costLayout;

	private TextView backText, detailText;

	/**
	 * Holds the bars in display order; buildChartData reads it on every redraw, and the response
	 * parser clears and refills it.
	 */
	ArrayList<IntegralItem> integralItems = new ArrayList<IntegralItem>();
	Handler handler;

	private RequestTask integralTask;

	public MyIntegralActivity() {
		// Builds seven placeholders, months 5 through 11, each labeled with its number followed by
		// the month suffix string, with a count of 0.
		for (int month = 5; month < 12; month++) {
			IntegralItem item = new IntegralItem(this);
			item.name = month + StringResources.getString(R.string.yue);
			item.count = 0;
			integralItems.add(item);
		}
		handler = new IntegralHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);

		initViews();
		// initViews must run first because loadLevelInfo writes to levelNumText, and loadLevelInfo
		// must run before the request because the parser redraws through chartView.
		loadLevelInfo();
		requestIntegral();
	}

	private void initViews() {
		earnLayout = (RelativeLayout) findViewById(R.id.my_integral_howto_earn_integral_layout);
		earnLayout.setOnClickListener(this);
		costLayout = (RelativeLayout) findViewById(R.id.my_integral_howto_cost_integral_layout);
		costLayout.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.go_back);
		backText.setOnClickListener(this);
		detailText = (TextView) findViewById(R.id.my_integral_detail);
		detailText.setOnClickListener(this);
		levelNumText = (TextView) findViewById(R.id.my_levle_num);
	}

	private void loadLevelInfo() {
		chartView = (ChartHorizontalScrollView) findViewById(R.id.firstpage_line_chart);
		chartView.setChartData(buildChartData(), 0);
		RewardSummary rewardSummary = AnalyticsHelper.getOrCreateSummary(this);
		// This text shows the locally cached integral count from AnalyticsHelper, not the monthly
		// server data.
		levelNumText.setText(rewardSummary.getIntegralCount() + "");
	}

	private ChartData buildChartData() {
		// The visit card, built with fixed summary values, is used only to supply the chart source
		// and an optional value formatter.
		VisitAverageCard visitAverageCard = new VisitAverageCard();
		VisitSummaryTable visitPointTable = new VisitSummaryTable();
		visitPointTable.setAllDay("13");
		visitPointTable.setVisitPoint("3");
		visitAverageCard.setSummary(visitPointTable);

		ChartData chartData = new ChartData(true);
		chartData.setColor(SOSApplication.getInstance().getResources()
				.getColor(R.color.report_customer_all));
		chartData.setSource(visitAverageCard.getChartData());
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<String> valueTexts = new ArrayList<String>();
		ArrayList<Boolean> highlights = new ArrayList<Boolean>();
		ArrayList<Integer> values = new ArrayList<Integer>();
		ValueFormatter formatter = visitAverageCard.getFormatter();
		if (formatter != null) {
			chartData.setFormatter(formatter);
		}

		int size = integralItems.size();
		for (int i = 0; i < size; i++) {
			IntegralItem item = integralItems.get(i);
			labels.add(item.name);
			valueTexts.add(item.count + "");
			values.add(item.count);
			// A selected item highlights the bar before it rather than itself; otherwise only the
			// second-last bar is highlighted, so with the seven placeholders index 5 is marked.
			// The set call at i - 1 is in range because one flag has already been added for each
			// earlier item.
			if(item.selected && i > 0){
				highlights.set(i - 1, true);
				highlights.add(false);
			}else if(i == size - 2){
				highlights.add(true);
			}else{
				highlights.add(false);
			}
		}
		chartData.setLabels(labels);
		chartData.setValueTexts(valueTexts);
		chartData.setHighlights(highlights);

		if (values.size() > 0) {
			final int MAX_VALUE = 1000;
			ArrayList<Integer> heights = new ArrayList<Integer>();
			Integer valuesMax = Collections.max(values);
			// bar heights relative to the largest value
			for (Integer value : values) {
				// Each height is value / max * 1000, truncated, so values 50, 100 and 200 give
				// 250, 500 and 1000. When every value is 0 the division is 0.0 / 0, which is NaN,
				// and the int cast turns NaN into 0, so an all-zero chart gets flat bars.
				heights.add((int) ((double) value / valuesMax * MAX_VALUE));
			}
			chartData.setHeights(heights);
		}
		return chartData;

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.go_back:
			UserTrack.trackClick("fh");
			finish();
			break;
		case R.id.my_integral_detail:
			UserTrack.trackClick("jfmx");
			Intent intent1 = new Intent(MyIntegralActivity.this,
					IntegralRecordActivity.class);
			startActivity(intent1);
			break;

		case R.id.my_integral_howto_earn_integral_layout:
			UserTrack.trackClick("zqjf");
			Intent intent3 = new Intent(MyIntegralActivity.this,
					TodayTaskRewardActivity.class);
			startActivity(intent3);
			break;

		case R.id.my_integral_howto_cost_integral_layout:
			UserTrack.trackClick("hjf");
			Intent intent2 = new Intent(MyIntegralActivity.this,
					IntegralMallActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogManager.getInstance(this).dismissProgressDialog();
	}
	
	private void requestIntegral() {
		DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips),
				StringResources.getString(R.string.zhengzaichuli___));
		DialogManager.getInstance(this).setCancelable(true);
		// A still-running earlier request is cancelled so that only the newest response updates
		// the chart.
		if(integralTask != null && !integralTask.isFinished()){
			integralTask.cancel(true);
		}
		RequestParams params = RequestBuilder.create()
				.put("uid", UserInfo.getUserInfo().getUid())
				.put("entCode", UserInfo.getUserInfo().getEntCode())
				.buildUserStr();
		integralTask = SOSApplication.getAppDataHelper().request(this,
				ApiConfig.getIntegralMonthHistoryUrl(), params, new IntegralCallback(this));
	}

	final void parseIntegralResponse(String jsonStr){
		String result = "";
		String desc = "";
		Logger.info("MyIntegralActivity",jsonStr);
		try {
			JSONObject object = new JSONObject(jsonStr);
			if (object.has("result"))
				result = object.get("result").toString();
			if (object.has("desc"))
				desc = object.get("desc").toString();
			if (object.has("data"))
				object.get("data").toString();
			// Only a result of "0" counts as success; any other value, or a missing result key,
			// shows desc as a toast, and desc may be empty.
			if ("0".equals(result)) {
				JSONArray integralsArray = new JSONArray(object.get("data")
						.toString());
				// An empty data array leaves the current items in place, but the chart is still
				// redrawn below.
				if (integralsArray != null && integralsArray.length()> 0) {
					integralItems.clear();
					for (int i = 0; i < integralsArray.length(); i++) {
						JSONObject integralObject = new JSONObject(
								integralsArray.get(i).toString());
						int sum = 0;
						String month = "0";

						if (integralObject.has("INTEGRAL_SUM")) {
							sum = integralObject.getInt("INTEGRAL_SUM");
						}
						if (integralObject.has("INTEGRAL_MM")) {
							month = integralObject.getString("INTEGRAL_MM");
						}
						// The month string is parsed with the "yyyy-MM" pattern and one is added
						// to getMonth(); that number plus the month suffix becomes the bar label.
						month = DateFormatHelper.parseDate(month, "yyyy-MM")
								.getMonth()
								+ 1 + "";
						IntegralItem item = new IntegralItem(this, month
								+ StringResources.getString(R.string.yue),
								sum);
						integralItems.add(item);
					}
				}
				chartView.setChartData(buildChartData(), 0);

			} else {
				showToast(desc);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

    final void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)){
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
