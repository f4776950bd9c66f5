/*
 * Shows the new-customer ranking report and lets the user filter it by time, department and
 * display type, switching between a chart fragment and a table fragment. The filter state lives in
 * the inherited reportParams object. initParams takes it from the launching intent or builds a
 * default, onClick opens pop menus seeded from it, and onItemSelectionChanged writes the user's
 * choice back into it. After a time or department change, the menu is dismissed, data is reloaded
 * and setupEvents refreshes the filter labels. A type change only swaps the visible fragment.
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
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.visit.VisitRankBarFragment;
import com.talnodex.report.module.visit.VisitRankFormFragment;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

/**
 * 类描述:新增客户排行榜
 */
@NickName("xzkhphb")
public class NewCustomerRankChartActivity extends BaseReportActivity implements View.OnClickListener {

	private TextView topLeftButton;
	private RelativeLayout siftTimeLayout;
	private RelativeLayout siftDeptLayout;
	private RelativeLayout siftTypeLayout;
	private TextView siftTimeText;
	private TextView siftDeptText;
	private TextView siftTypeText;
	private ImageView menuPopImage;
	private TextView refreshText;
	private TextView titleText;
	
	@Override
	protected void initParams() {
		// 参数初始化
		reportParams = getIntent().getParcelableExtra("LocationSift");
		// With no "LocationSift" extra, a default filter is built with BAR type, MONTH time and
		// two empty strings; only the fifth argument differs, following whether the user is an
		// admin or owner.
		if (reportParams == null) {
			if (ApiConfig.isAdminOrOwner()) {
				reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH,
						"", "", true, false);
			} else {
				reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH,
						"", "", false, false);
			}
		}
	}

	@Override
	protected Handler createHandler() {
		return new CustomerRankHandler(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.report_visit_rank;
	}

	@Override
	protected void initViews() {
		initUserParams();
	}
	
	@Override
	protected void loadExtras() {
		// 取得画面中各元素对象
		topLeftButton = (TextView) findViewById(R.id.top_left_imgBtn);
		titleText = (TextView) findViewById(R.id.top_activity_name);
		siftTimeLayout = (RelativeLayout) findViewById(R.id.rl_sift_time);
		siftDeptLayout = (RelativeLayout) findViewById(R.id.rl_sift_dep);
		siftTypeLayout = (RelativeLayout) findViewById(R.id.rl_sift_type);
		siftTimeText = (TextView) findViewById(R.id.tv_sift_time);
		siftDeptText = (TextView) findViewById(R.id.tv_sift_dep);
		refreshText = (TextView) findViewById(R.id.tv_click_refresh);
		siftTypeText = (TextView) findViewById(R.id.tv_sift_type);
		menuPopImage = (ImageView) findViewById(R.id.iv_menu_pop);
		// popContainer is an inherited field; clicking it dismisses any open pop menu (see the
		// sift_zhezhao case in onClick).
		popContainer = findViewById(R.id.sift_zhezhao);
		titleText.setText(StringResources.getString(R.string.xinzengkehupaixingbang));
	}
	
	@Override
	protected void initContent() {
		topLeftButton.setOnClickListener(this);
		siftTimeLayout.setOnClickListener(this);
		siftDeptLayout.setOnClickListener(this);
		siftTypeLayout.setOnClickListener(this);
		menuPopImage.setOnClickListener(this);
		popContainer.setOnClickListener(this);
		refreshText.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		//登陆者是管理员或者所有者 显示部门
		if (reportParams.isOwner) {
			// Owners see the department filter and the report is marked department-scoped.
			// Everyone else has the filter hidden and isDept forced false, even if the filter
			// arrived from the intent with it set.
			siftDeptLayout.setVisibility(View.VISIBLE);
			reportParams.isDept = true;;
		} else {
			siftDeptLayout.setVisibility(View.GONE);
			reportParams.isDept = false;
		}
	}

	
	@Override
	protected void setupEvents() {
		// A history-month filter keeps its month in history_month, so the label is formatted from
		// that field; any other time value is shown as it is. The department label is set only for
		// owners, matching the visibility chosen in initData.
		if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
			siftTimeText.setText(DensityUtil2.formatHistoryMonth(reportParams.history_month));
		} else {
			siftTimeText.setText(reportParams.time);
		}
		if (reportParams.isOwner) {
			siftDeptText.setText(reportParams.department);
		}
		siftTypeText.setText(reportParams.type);
	}

	@Override
	protected BaseReportFragment createChartFragment() {
		return VisitRankBarFragment.newInstance(1);
	}

	@Override
	protected BaseReportFragment createTableFragment() {
		return VisitRankFormFragment.newInstance(1);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Hands the click to the instrumentation agent before dispatching on the view id.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.iv_menu_pop:
			ReportShareHelper.showMenu(v, this, reportParams);
			break;
		case R.id.top_left_imgBtn:
			UserTrack.trackClick("fh");
			exit();
			break;
		// 点击设置时间弹出pop
		case R.id.rl_sift_time:
			UserTrack.trackClick("sj");
			// Five time options in a fixed order; the index chosen below must follow this order.
			ArrayList<PopMenuItem> items1 = new ArrayList<PopMenuItem>();
			items1.add(new PopMenuItem(false, StringResources.getString(R.string.zuori), null));
			items1.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
			items1.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
			items1.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
			items1.add(new PopMenuItem(false, StringResources.getString(R.string.lishishuju), reportParams.time, null));
			ArrayList<Integer> totalIndexList1 = new ArrayList<Integer>(1);
			// Maps the current time to its item position. For example, the default MONTH gives 2,
			// the third item; any value not matched here falls to 0, the first item.
			if (ReportFilter.WEEK.equals(reportParams.time)) {
				totalIndexList1.add(Integer.valueOf(1));
			} else if (ReportFilter.MONTH.equals(reportParams.time)) {
				totalIndexList1.add(Integer.valueOf(2));
			} else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
				totalIndexList1.add(Integer.valueOf(3));
			} else if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
				totalIndexList1.add(Integer.valueOf(4));
			} else {
				totalIndexList1.add(Integer.valueOf(0));
			}
			// The last argument, 1, is the menuType that onItemSelectionChanged treats as a time
			// selection.
			showPopMenu(siftTimeText, items1, 1, null, StringResources.getString(R.string.shijian), totalIndexList1, 1);
			break;
		// 点击设置部门弹出pop
		case R.id.rl_sift_dep:
			UserTrack.trackClick("bm");
			
			// The department tree is built once from the application's organizations and cached on
			// reportParams, so later opens reuse it.
			if (reportParams.departmentMenuItem == null) {
				reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
			}
			ArrayList<PopMenuItem> items2 = new ArrayList<PopMenuItem>();
			items2.add(reportParams.departmentMenuItem);
			// Indices of the path to the currently selected department code within that tree.
			ArrayList<Integer> totalIndexList2 = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
			
			showPopMenu(siftDeptText, items2, 11, null, StringResources.getString(R.string.bumen), totalIndexList2, 2);
			break;
		// 点击设置类型弹出pop
		case R.id.rl_sift_type:
			UserTrack.trackClick("tb");
			ArrayList<Integer> totalIndexList3 = new ArrayList<Integer>();
			// No items are passed for this menu, only the current type's position: BAR gives 1,
			// FORM gives 2, anything else gives 0.
			if (ReportFilter.BAR.equals(reportParams.type)) {
				totalIndexList3.add(Integer.valueOf(1));
			} else if (ReportFilter.FORM.equals(reportParams.type)) {
				totalIndexList3.add(Integer.valueOf(2));
			} else {
				totalIndexList3.add(Integer.valueOf(0));
			}
			showPopMenu(siftTypeText, null, 12, null, StringResources.getString(R.string.tubiao), totalIndexList3, 3);
			break;
		case R.id.tv_click_refresh:
			reloadData();
			break;
		case R.id.sift_zhezhao:
			dismissPopMenu();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemSelectionChanged(ArrayList list, String key, int menuType) {
		// A history-month choice opens dialog 0 and returns without dismissing the menu or
		// reloading; any other id becomes the new time filter.
		if (menuType == 1) {
			String id = (String) list.get(0);
			if(ReportFilter.HISTORY_MONTH.equals(id)) {
				showDialog(0);//历史月份
				return;
			} else {
				reportParams.time = id;
			}
			
		} else if (menuType == 2) {
			// An empty or null list leaves the department unchanged but still reloads below;
			// otherwise the name and code come from the first item.
			if (list != null && list.size() > 0) {
				reportParams.isDept = true;
				final PopMenuItem item = (PopMenuItem) list.get(0);
				reportParams.department = item.getName();
				reportParams.code = item.getCode();
			}
		} else if (menuType == 3) {
			// The display type only changes how already loaded data is shown, so the fragment is
			// swapped if one is visible, and the method returns before the reload.
			reportParams.type = (String) list.get(0);
			// 不需要重新加载数据
			dismissPopMenu();
			if(null != currentFragment && currentFragment.isVisible()){
				switchFragment();
			}
			setupEvents();
			return;
		}
		
		// Reached after time and department changes, and for any other menuType, all of which
		// reload.
		dismissPopMenu();
		reloadData();
		setupEvents();
	}

	@Override
	protected CancelCleanupTask createLoadTask() {
		return new CustomerRankLoadTask(this);
	}
}
