/*
 * Shows a location fence report as either a chart or a table, with pop-up filters for time range,
 * department and display type. Each choice is written into the shared reportParams filter. A time
 * or department change dismisses the menu, reloads data and refreshes the filter labels through
 * setupEvents, while a type change only swaps the visible fragment. switchFragment passes
 * reportData to the chart as it is, but passes the table only the table rows of the LocationReport
 * stored under "electric_Fence_report". Picking a single history day goes through the date dialog
 * built in onCreateDialog instead of the menu.
 */
package com.talnodex.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.entity.fence.LocationReport;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationFenceChartFragment;
import com.talnodex.report.module.location.LocationFenceFormFragment;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.DatePickerBuilder;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ElectricFenceActivity extends BaseReportActivity implements View.OnClickListener {
    /**
     * Report results keyed by name; this class only reads it, in switchFragment.
     */
    protected HashMap<String, Object> reportData;

    private RelativeLayout timeSiftLayout;
    private RelativeLayout depSiftLayout;
    private RelativeLayout typeSiftLayout;
    private TextView timeSiftText;
    private TextView depSiftText;
    private TextView typeSiftText;
    private ImageView refreshImage;
    protected TextView titleView;
    private RelativeLayout errorLayout;

    @Override
    protected Handler createHandler() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_fence;
    }

    @Override
    protected void initParams() {
        // A filter passed in the intent under "LocationSift" wins over the defaults below.
        reportParams = getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            // Both defaults use the BAR display and the TODAY range, and differ only in the fifth
            // argument, which follows ApiConfig.isAdminOrOwner().
            if (ApiConfig.isAdminOrOwner()) {
                reportParams = new ReportFilter(ReportFilter.BAR,ReportFilter.TODAY, "", "", true, false);
            } else {
            	reportParams = new ReportFilter(ReportFilter.BAR,ReportFilter.TODAY, "", "", false, false);
            }
        }
        initUserParams();
    }

    @Override
    protected void initData() {
        // Depends on loadExtras having run first, since depSiftLayout is assigned there; isDept is
        // forced to match isOwner, so a non-owner never filters by department.
        if(reportParams.isOwner) {
            depSiftLayout.setVisibility(View.VISIBLE);
            reportParams.isDept = true;
        } else {
            depSiftLayout.setVisibility(View.GONE);
            reportParams.isDept = false;
        }
    }

    @Override
    protected void loadExtras() {
        timeSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_time);
        depSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_dep);
        typeSiftLayout = (RelativeLayout)findViewById(R.id.rl_sift_type);

        timeSiftText = (TextView)findViewById(R.id.tv_sift_time);
        depSiftText = (TextView)findViewById(R.id.tv_sift_dep);
        typeSiftText = (TextView)findViewById(R.id.tv_sift_type);
        titleView = (TextView)findViewById(R.id.top_activity_name);
        titleView.setText(R.string.contact_electric_fence);
        refreshImage = (ImageView)findViewById(R.id.iv_refresh);
        popContainer = findViewById(R.id.sift_zhezhao);
        errorLayout = (RelativeLayout)findViewById(R.id.error_content);
    }

    @Override
    protected void initContent() {
        timeSiftLayout.setOnClickListener(this);
        depSiftLayout.setOnClickListener(this);
        typeSiftLayout.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        findViewById(R.id.top_left_imgBtn).setOnClickListener(this);
        findViewById(R.id.sift_zhezhao).setOnClickListener(this);
        findViewById(R.id.iv_menu_pop).setOnClickListener(this);
        findViewById(R.id.tv_click_refresh).setOnClickListener(this);
    }

    @Override
    protected void setupEvents() {
        // For a picked history day the label shows the day itself, not the SELECT_DAY marker
        // stored in time.
        if( ReportFilter.SELECT_DAY.equals(reportParams.time)){
            timeSiftText.setText(reportParams.history_day);
        }else {
            timeSiftText.setText(reportParams.time);
        }

        // Non-owners keep whatever text the department label already has, because their department
        // filter is hidden.
        if(reportParams.isOwner) {
            depSiftText.setText(reportParams.department);
        }
        typeSiftText.setText(reportParams.type);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        return new LocationFenceChartFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        LocationFenceFormFragment frag = new LocationFenceFormFragment();
        // The fence table always uses page index 1, whatever time range is chosen.
        frag.setPageIndex(1);
        return frag;
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new ElectricFenceLoadTask(this);
    }

    @Override
    public void onItemSelectionChanged(ArrayList selectedMenu, String selectedPath, int popWindowId) {
        // popWindowId is the last argument passed to showPopMenu in onClick: 1 for time, 2 for
        // department, 3 for type.
        if(popWindowId == 1){//时间
            String selectTime = (String)selectedMenu.get(0);
            if(ReportFilter.SELECT_DAY.equals(selectTime)){
                // Returns before dismissing the menu or reloading, and reportParams.time is left
                // unchanged here, so the day is applied only once a date is chosen in the dialog.
                showDialog(0);
                return;
            }else {
                reportParams.time = selectTime;
            }
        }else if(popWindowId == 2){//部门
            // An empty or null selection leaves the department and code unchanged, but the data is
            // still reloaded below.
            if(selectedMenu != null && selectedMenu.size() > 0){
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem)selectedMenu.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        }else if(popWindowId == 3){//类型
            // A type change only swaps chart and table over the data already held, so the method
            // returns before reloadData.
            String selectType = (String)selectedMenu.get(0);
            reportParams.type = selectType;
            dismissPopMenu();
            // If no fragment is visible yet, only the labels are updated.
            if(currentFragment != null && currentFragment.isVisible()){
                switchFragment();
            }
            setupEvents();
            return;
        }
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker opens on today unless a history day was chosen before.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // history_day is split on "-" into year, month and day parts; the month part is lowered by
        // one because Calendar months start at 0, so a month part of 5 opens the picker on
        // Calendar month 4.
        if(ReportFilter.SELECT_DAY.equals(reportParams.time) && !TextUtils.isEmpty(reportParams.history_day)){
            String[] times = reportParams.history_day.split("-");
            year = StatsFormatter.toInt(times[0]);
            month = StatsFormatter.toInt(times[1]) - 1;
            day = StatsFormatter.toInt(times[2]);
        }
        // The listener always gets today's date, whichever day the picker opens on.
        return new DatePickerBuilder(this,
                DatePickerDialog.THEME_HOLO_LIGHT, StringResources.getString(R.string.kaishishijian), year, month, day,
                new HistoryDayPickListener(this,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE))).createDialog();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.top_left_imgBtn://退出目前界面
            	UserTrack.trackClick("fh");
                exit();
                break;
            case R.id.iv_menu_pop://分享
                ReportShareHelper.showMenu(v, this, reportParams);
                break;
            case R.id.iv_refresh://刷新按钮
            case R.id.tv_click_refresh:
                reloadData();
                break;
            case R.id.rl_sift_time://时间筛选
            	UserTrack.trackClick("sj");
                // The menu lists six ranges, and the index added to selectCodes below is the
                // position of the current range in this list.
                ArrayList<PopMenuItem> times = new ArrayList<>();
                times.add(new PopMenuItem(false, ReportFilter.TODAY,null));
                times.add(new PopMenuItem(false, ReportFilter.YEST, null));
                times.add(new PopMenuItem(false, ReportFilter.WEEK, null));
                times.add(new PopMenuItem(false, ReportFilter.MONTH,null));
                times.add(new PopMenuItem(false, ReportFilter.LAST_MONTH,null));
                times.add(new PopMenuItem(false, ReportFilter.SELECT_DAY, null));
                ArrayList<Integer> selectCodes = new ArrayList<Integer>(1);

                // TODAY and any unknown value fall through to index 0, the first item.
                if(ReportFilter.YEST.equals(reportParams.time)){
                    selectCodes.add(1);
                }else if(ReportFilter.WEEK.equals(reportParams.time)){
                    selectCodes.add(2);
                }else if(ReportFilter.MONTH.equals(reportParams.time)){
                    selectCodes.add(3);
                }else if(ReportFilter.LAST_MONTH.equals(reportParams.time)){
                    selectCodes.add(4);
                }else if(ReportFilter.SELECT_DAY.equals(reportParams.time)){
                    selectCodes.add(5);
                } else {//default
                    selectCodes.add(0);
                }
                showPopMenu(timeSiftText, times, 1, null, StringResources.getString(R.string.shijian), selectCodes, 1);
                break;
            case R.id.rl_sift_dep://部门选择
            	UserTrack.trackClick("bm");
                // The organization menu tree is built once and cached on reportParams, so later
                // opens reuse it.
                if(reportParams.departmentMenuItem == null){
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false,
                            SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> seletedItems = new ArrayList<PopMenuItem>();
                seletedItems.add(reportParams.departmentMenuItem);
                // Index path from the root item to the department whose code is reportParams.code,
                // so the menu opens on the current choice.
                ArrayList<Integer> indexPaths = reportParams.findPathIndices(reportParams.code
                        , reportParams.departmentMenuItem);

                showPopMenu(depSiftText, seletedItems, 11, null,
                        StringResources.getString(R.string.bumen), indexPaths, 2);
                break;
            case R.id.rl_sift_type://类型选择
            	UserTrack.trackClick("tb");
            	ArrayList<Integer> types = new ArrayList<Integer>();
                // Passes no item list, only the index of the current type: 1 for BAR, 2 for FORM,
                // 0 for anything else.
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
            case R.id.sift_zhezhao://蒙版

                dismissPopMenu();
                break;
            default:
                break;
        }
    }
    @Override
    public void hideCurrentFragment() {
        // The error view is shown whenever the current fragment is hidden, and switchFragment
        // hides it again.
        super.hideCurrentFragment();
        if(errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void switchFragment() {
        super.switchFragment();
        if (errorLayout != null && errorLayout.isShown()) {
            errorLayout.setVisibility(View.GONE);
        }
        // The chart gets the whole reportData map, and the table only gets its rows.
        if(currentFragment == chartFragment) {
            if(chartFragment != null && !chartFragment.isDetached()) {
                chartFragment.refreshData(reportData, reportParams);
            }
        } else if(currentFragment == tableFragment) {
            if(tableFragment != null && !tableFragment.isDetached()) {
                // If the report is missing, the table is not refreshed and keeps its old rows.
                LocationReport host = (LocationReport)reportData.get("electric_Fence_report");
                if(host != null) {
                    // A fresh map is built so the table only sees the rows, under the "form_Data"
                    // key.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("form_Data", host.getTableData());
                    tableFragment.refreshData(map, reportParams);
                }
            }
        }
    }
}
