/*
 * Drives the customer visit report screen: a filter bar for time, department and display type sits
 * above a chart or table fragment. reportParams comes from the intent or from built-in defaults,
 * and initData ties department filtering to the owner flag. Each filter row opens a pop menu in
 * onClick. onItemSelectionChanged stores the choice in reportParams, then reloads and relabels the
 * bar. Changing the display type only swaps fragments.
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
import com.talnodex.report.module.visit.CustomerVisitedBarFragment;
import com.talnodex.report.module.visit.CustomerVisitedFormFragment;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

@NickName("khbbffx")
public class CustomerVisitedChartActivity extends BaseReportActivity implements View.OnClickListener {
    private TextView backButton;

    private TextView timeText;
    private TextView deptText;
    private TextView typeText;

    private RelativeLayout timeLayout;
    private RelativeLayout deptLayout;
    private RelativeLayout typeLayout;

    private ImageView menuIcon;
    private TextView refreshText;

    @Override
    protected Handler createHandler() {
        // Unlike the level report, this screen supplies a Handler bound to the activity.
        return new CustomerVisitedHandler(this);
    }

    @Override
    protected void initParams() {
        // Filters passed in under "LocationSift" are used as they are. Without them, the default
        // is bar display for this month, with only the fifth argument set by
        // ApiConfig.isAdminOrOwner().
        reportParams = getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            if (ApiConfig.isAdminOrOwner()) {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH, "", "", true, false);
            } else {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH, "", "", false, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_customer_visited;
    }

    @Override
    protected void initViews() {
        // Inherited setup that runs once reportParams is in place.
        initUserParams();
    }

    @Override
    protected void loadExtras() {
        backButton = findViewById(R.id.top_left_imgBtn);
        timeLayout = findViewById(R.id.rl_sift_time);
        deptLayout = findViewById(R.id.rl_sift_dep);
        typeLayout = findViewById(R.id.rl_sift_type);

        timeText = findViewById(R.id.tv_sift_time);
        deptText = findViewById(R.id.tv_sift_dep);
        refreshText = findViewById(R.id.tv_click_refresh);
        typeText = findViewById(R.id.tv_sift_type);

        menuIcon = findViewById(R.id.iv_menu_pop);
        // popContainer is inherited; a tap on it only dismisses the open pop menu.
        popContainer = findViewById(R.id.sift_zhezhao);
    }

    @Override protected void initContent() {
        // Every control shares one listener, and onClick dispatches on the view id.
        backButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        menuIcon.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    @Override protected void initData() {
        // isDept is overwritten to match isOwner, whatever came in with the intent, so only owners
        // see and filter by department.
        if (reportParams.isOwner) {
            deptLayout.setVisibility(View.VISIBLE);
            reportParams.isDept = true;
        } else {
            deptLayout.setVisibility(View.GONE);
            reportParams.isDept = false;
        }
    }

    @Override protected void setupEvents() {
        // For the history choice, the label shows the formatted history_month instead of the raw
        // time key.
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
            timeText.setText(DensityUtil2.formatHistoryMonth(reportParams.history_month));
        } else {
            timeText.setText(reportParams.time);
        }

        // The department label is written only for owners; for everyone else the layout's own text
        // stays.
        if (reportParams.isOwner) {
            deptText.setText(reportParams.department);
        }
        typeText.setText(reportParams.type);
    }

    @Override protected BaseReportFragment createChartFragment() {
        return new CustomerVisitedBarFragment();
    }

    @Override protected BaseReportFragment createTableFragment() {
        return new CustomerVisitedFormFragment();
    }

    @Instrumented
    @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                exit();
                break;
            case R.id.rl_sift_time:
                UserTrack.trackClick("sj");
                ArrayList<PopMenuItem> times = new ArrayList<>();
                times.add(new PopMenuItem(false,StringResources.getString(R.string.zuori),null));
                times.add(new PopMenuItem(false,StringResources.getString(R.string.benzhou),null));
                times.add(new PopMenuItem(false, StringResources.getString(R.string.benyue),null));
                times.add(new PopMenuItem(false,StringResources.getString(R.string.shangyue),null));
                // Unlike the four items above it, the history entry also receives the current
                // reportParams.time.
                times.add(new PopMenuItem(false,StringResources.getString(R.string.lishishuju),reportParams.time,null));
                ArrayList<Integer> indexes1 = new ArrayList<>(1);
                // Preselected index: week 1, month 2, last month 3, and anything else, including
                // history, 0.
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    indexes1.add(1);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    indexes1.add(2);
                } else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
                    indexes1.add(3);
                } else {
                    indexes1.add(0);
                }
                // Comes back to onItemSelectionChanged as type 1.
                showPopMenu(timeText,times, 1,  null,StringResources.getString(R.string.shijian),indexes1,1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built once and cached on reportParams for later taps.
                if(reportParams.departmentMenuItem == null){
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false,
                            SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> departments = new ArrayList<>();
                departments.add(reportParams.departmentMenuItem);
                // Path of indices to the current department code, used to preselect it in the
                // tree.
                ArrayList<Integer> indexes = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(deptText,departments, 11, null,StringResources.getString(R.string.bumen),indexes,2);
                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                // Preselects the display type: bar 1, form 2, otherwise 0.
                ArrayList<Integer> indexes3 = new ArrayList<>();
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    indexes3.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    indexes3.add(2);
                } else {
                    indexes3.add(0);
                }
                // Here type 3 means display type; this screen has no level filter.
                showPopMenu(typeText,null, 12,  null,StringResources.getString(R.string.tubiao),indexes3,3);
                break;
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;
            case R.id.iv_menu_pop:
                ReportShareHelper.showMenu(v,this,reportParams);
                break;
            case R.id.tv_click_refresh:
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override protected CancelCleanupTask createLoadTask() {
        return new CustomerVisitedLoadTask(this);
    }

    /**
     * The type says which menu answered: 1 time, 2 department, 3 display type. Types 1 and 2 fall
     * through to dismiss, reload and relabel. Type 3 swaps fragments without a new load.
     */
    @Override public void onItemSelectionChanged(ArrayList value, String values, int type) {
        if (type == 1) {
            String date = (String) value.get(0);
            // Choosing history opens dialog 0 and leaves reportParams.time unchanged for now.
            if (ReportFilter.HISTORY_MONTH.equals(date)) {
                showDialog(0);
                return;
            }
            reportParams.time = date;
        } else if (type == 2) {
            // An empty department selection keeps the old department, yet still triggers the
            // reload below.
            if(value != null && value.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem) value.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        } else if (type == 3) {
            String s = (String) value.get(0);
            reportParams.type = s;
            dismissPopMenu();
            // The fragment is swapped only while one is visible; the new type is stored either
            // way.
            if (currentFragment != null && currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }
        dismissPopMenu();
        // Reload first, then relabel, so the bar shows the filters the new load used.
        reloadData();
        setupEvents();
    }
}
