/*
 * Shows a location summary report as a bar chart or a table, with the same time, department and
 * type filters as the other report screens. The filter comes from the intent, or a default built
 * from the user's role. initViews builds a LocationSummaryBuilder around the handler and that same
 * filter object, so field changes made here are visible to it. A time or department choice reloads
 * the data, while a type choice only swaps fragments. buildChartEntries turns per-day percentages
 * into labelled chart points.
 */
package com.talnodex.report;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.entity.DayGrayPercent;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationSumBarFragment;
import com.talnodex.report.module.location.LocationSumFormFragment;
import com.talnodex.report.module.location.LocationSummaryBuilder;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@NickName("ssdwfxbb")
public class GPSCollectChartActivity extends BaseReportActivity implements View.OnClickListener {

	LocationSummaryBuilder presenter;

	private TextView backButton;
	private RelativeLayout timeSiftLayout;
	private RelativeLayout depSiftLayout;
	private RelativeLayout typeSiftLayout;
	private TextView timeSiftText;
	private TextView depSiftText;
	private TextView refreshText;
	private TextView typeSiftText;
	private ImageView locationIcon;
	private TextView locationText;
	private View menuView;
	private View bottomLayout;
	
	int[] counters = new int[3];
	
	@Override
	protected Handler createHandler() {
		// Unlike the fence screen, this screen supplies a handler, and that handler is passed to
		// the presenter in initViews.
		return new GPSCollectChartHandler(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.report_location_sum;
	}

	@Override
	protected void initParams() {
		reportParams = getIntent().getParcelableExtra("LocationSift");
		if(reportParams == null){
			if(ApiConfig.isAdminOrOwner()){
                reportParams = new ReportFilter(ReportFilter.BAR,ReportFilter.TODAY, "", "", true, false);
			}else {
                reportParams = new ReportFilter(ReportFilter.BAR,ReportFilter.TODAY, "", "", false, false);
			}
		}
	}
	@Override
	protected void initViews() {
		// Needs initParams to have run first, or the presenter gets a null filter; it keeps a
		// reference to the filter object, not a copy.
		presenter = new LocationSummaryBuilder(handler, reportParams);
	}

	@Override
	protected void loadExtras() {
		backButton = (TextView)findViewById(R.id.top_left_imgBtn);
		timeSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_time);
		depSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_dep);
		typeSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_type);

		timeSiftText = (TextView)findViewById(R.id.tv_sift_time);
		depSiftText = (TextView)findViewById(R.id.tv_sift_dep);
		refreshText = (TextView)findViewById(R.id.tv_click_refresh);
		typeSiftText = (TextView)findViewById(R.id.tv_sift_type);

		locationIcon = (ImageView)findViewById(R.id.iv_location);
		locationText = (TextView)findViewById(R.id.tv_location);
		menuView = findViewById(R.id.iv_menu_pop);
		popContainer = findViewById(R.id.sift_zhezhao);
		
		// The bottom bar is shown only for the TODAY range; see setupEvents.
		bottomLayout = findViewById(R.id.rl_report_bottom);
	}

	@Override
	protected void initContent() {
		backButton.setOnClickListener(this);
		timeSiftLayout.setOnClickListener(this);
		depSiftLayout.setOnClickListener(this);
		typeSiftLayout.setOnClickListener(this);
		locationText.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		menuView.setOnClickListener(this);
		popContainer.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// isDept is forced to match isOwner, and the department filter is visible only to owners.
		if(reportParams.isOwner) {
    		depSiftLayout.setVisibility(View.VISIBLE);
    		reportParams.isDept = true;
    	} else {
    		depSiftLayout.setVisibility(View.GONE);
    		reportParams.isDept = false;
    	}
	}

	@Override
	protected void setupEvents() {
		timeSiftText.setText(reportParams.time);
		// The bottom layout is visible only while the range is TODAY and is hidden for every other
		// range.
		if(ReportFilter.TODAY.equals(reportParams.time)){
			bottomLayout.setVisibility(View.VISIBLE);
		}else {
			bottomLayout.setVisibility(View.GONE);
		}
		if(reportParams.isOwner) {
			depSiftText.setText(reportParams.department);
		}
		typeSiftText.setText(reportParams.type);
	}

	@Override
	protected BaseReportFragment createChartFragment() {
		return new LocationSumBarFragment();
	}

	@Override
	protected BaseReportFragment createTableFragment() {
		return new LocationSumFormFragment();
	}
	
	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.top_left_imgBtn://返回
				UserTrack.trackClick("fh");
				exit();
				break;
			case R.id.iv_menu_pop://分享
				ReportShareHelper.showMenu(v, this, reportParams);
				break;
			case R.id.rl_sift_time://时间筛选
				UserTrack.trackClick("sj");
				ArrayList<PopMenuItem> times = new ArrayList<PopMenuItem>();
				// Only four ranges are offered here, with labels from string resources; there is
				// no yesterday or pick-a-day option on this screen.
				times.add(new PopMenuItem(false, StringResources.getString(R.string.jinri), null));
				times.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
				times.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
				times.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
				ArrayList<Integer> selectCodes = new ArrayList<Integer>(1);
				// The index is the position in the four-item list above: WEEK 1, MONTH 2,
				// LAST_MONTH 3, and anything else, including TODAY, 0.
				if(ReportFilter.WEEK.equals(reportParams.time)){
					selectCodes.add(1);
				}else if(ReportFilter.MONTH.equals(reportParams.time)){
					selectCodes.add(2);
				}else if(ReportFilter.LAST_MONTH.equals(reportParams.time)){
					selectCodes.add(3);
				} else {
					selectCodes.add(0);
				}
				showPopMenu(timeSiftText, times, 1, null, StringResources.getString(R.string.shijian), selectCodes, 1);
				break;
			case R.id.rl_sift_dep://部门选择
				UserTrack.trackClick("bm");
				// Builds the organization tree once and caches it on reportParams for later opens.
				if(reportParams.departmentMenuItem == null){
					reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false,
							SOSApplication.getInstance().getOrganizations());
				}
				ArrayList<PopMenuItem> seletedItems = new ArrayList<PopMenuItem>();
				seletedItems.add(reportParams.departmentMenuItem);
				// The index path to the department with the current code selects it when the menu
				// opens.
				ArrayList<Integer> indexPaths = reportParams.findPathIndices(reportParams.code
						, reportParams.departmentMenuItem);
				showPopMenu(depSiftText, seletedItems, 11, null, StringResources.getString(R.string.bumen), indexPaths, 2);
				break;
			case R.id.rl_sift_type://类型选择
				UserTrack.trackClick("tb");
				ArrayList<Integer> types = new ArrayList<Integer>();
                // Current type as an index: 1 for BAR, 2 for FORM, 0 otherwise; no item list is
                // passed.
                if (ReportFilter.BAR.equals(reportParams.type)) {
                	types.add(1);
				}else if (ReportFilter.FORM.equals(reportParams.type)) {
					types.add(2);
				}else {
					types.add(0);
				}
            	showPopMenu(typeSiftText, null, 12, null,
                        StringResources.getString(R.string.tubiao), types, 3);
				break;
			case R.id.tv_click_refresh://刷新
				reloadData();
				break;
			case R.id.sift_zhezhao:
				dismissPopMenu();
				break;
			case R.id.tv_location://定位
				// This click is only tracked and has no other effect.
				UserTrack.trackClick("dw");
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemSelectionChanged(ArrayList selectedMenu, String selectedPath, int popWindowId) {
		if(popWindowId == 1){//时间
			// The chosen item text is stored as the range without further checks, and setupEvents
			// then shows it as the label.
			String selectTime = (String)selectedMenu.get(0);
			reportParams.time = selectTime;
		}else if(popWindowId == 2){//部门
			// A null or empty selection keeps the old department, but the data still reloads.
			if(selectedMenu != null && selectedMenu.size() > 0){
				reportParams.isDept = true;
				PopMenuItem item = (PopMenuItem)selectedMenu.get(0);
				reportParams.department = item.getName();
				reportParams.code = item.getCode();
			}
		}else if(popWindowId == 3){
			// A type change reuses the loaded data, so the method returns before reloadData.
			String selectType = (String)selectedMenu.get(0);
            reportParams.type = selectType;
			dismissPopMenu();
        	if(currentFragment != null && currentFragment.isVisible()){
            	switchFragment();
            }
        	setupEvents();
			return ;
		}
		dismissPopMenu();
		reloadData();
		setupEvents();
	}
	
	@Override
	protected CancelCleanupTask createLoadTask() {
		return new GPSCollectChartLoadTask(this);
	}

	/**
	 * Parses as a float, then truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. Text
	 * that does not parse gives 0, "NaN" also gives 0 through the cast, and values beyond the int
	 * range clamp to Integer.MAX_VALUE or MIN_VALUE. A null input is not caught, since
	 * Float.parseFloat throws NullPointerException for it.
	 */
	final int parseIntValue(String in){
		int retVal = 0;
		try{
			retVal = (int)Float.parseFloat(in);
		}catch(NumberFormatException e){
			
		}
		return retVal;
	}
	
	/**
	 * Keeps input order, one point per day. For the WEEK range the label is the weekday name from
	 * DateUtils2, and for any other range it is the last two characters of the day string. The
	 * value is the gray percent parsed by StatsFormatter.toFloat.
	 */
	public List<ChartPoint> buildChartEntries(List<DayGrayPercent> dayGrays) throws ParseException{
		List<ChartPoint> retVal = new ArrayList<ChartPoint>(dayGrays.size());
		for (DayGrayPercent item : dayGrays) {
			String dayStr = item.getDay();
			String day = "";
			if(ReportFilter.WEEK.equals(reportParams.time)){
				day = DateUtils2.getWeekdayName(dayStr);
			} else {
				day = dayStr.substring(dayStr.length()-2, dayStr.length());
			}

			ChartPoint report = new ChartPoint();
			report.label = day;
			float value = StatsFormatter.toFloat(item.getGrayPercent());
			report.value = value;
			retVal.add(report);
		}
		return retVal;
	}

	@Override
	public ReportFilter getReportParams() {
		return reportParams;
	}
	
}
