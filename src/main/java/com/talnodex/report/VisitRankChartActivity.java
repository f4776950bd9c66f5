/*
 * Drives the visit ranking report screen with the same filter bar and section-index flow as the
 * summary screen, built on BaseReportActivity. initParams takes the filter passed in the intent,
 * or builds a default one. The lifecycle hooks then look up the views, wire their clicks and show
 * the department filter only to owners. Pop-menu choices come back through onItemSelectionChanged,
 * which updates reportParams and either reloads through a VisitRankTask or only swaps between the
 * rank bar and rank form fragments.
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
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

@NickName(value = "xscfphb")
public class VisitRankChartActivity extends BaseReportActivity implements View.OnClickListener {

    private TextView backButton, refreshText, timeText, deptText, typeText;
    private RelativeLayout timeSiftLayout, deptSiftLayout, typeSiftLayout;
    private ImageView menuButton;

    @Override
    protected void initParams() {
        // A filter parceled under "LocationSift" is used as it is. The defaults below apply only
        // when the intent carries none.
        reportParams = getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            // Both defaults start as a BAR chart over MONTH. They differ only in the fifth
            // argument, which follows ApiConfig.isAdminOrOwner.
            if (ApiConfig.isAdminOrOwner()) {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH, "", "", true, false);
            } else {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.MONTH, "", "", false, false);
            }
        }
    }

    @Override
    protected Handler createHandler() {
        return new VisitRankHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_visit_rank;
    }

    @Override
    protected void initViews() {
        // Unlike the summary screen, no report builder is created here. initViews only delegates
        // to initUserParams.
        initUserParams();
    }

    @Override
    protected void loadExtras() {
        // These lookups must run before initContent, initData and setupEvents, which all
        // dereference the fields.
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);

        timeSiftLayout = (RelativeLayout) findViewById(R.id.rl_sift_time);
        deptSiftLayout = (RelativeLayout) findViewById(R.id.rl_sift_dep);
        typeSiftLayout = (RelativeLayout) findViewById(R.id.rl_sift_type);

        timeText = (TextView) findViewById(R.id.tv_sift_time);
        deptText = (TextView) findViewById(R.id.tv_sift_dep);
        refreshText = (TextView) findViewById(R.id.tv_click_refresh);
        typeText = (TextView) findViewById(R.id.tv_sift_type);
        menuButton = (ImageView) findViewById(R.id.iv_menu_pop);
        popContainer = findViewById(R.id.sift_zhezhao);
    }

    @Override
    protected void initContent() {
        backButton.setOnClickListener(this);
        timeSiftLayout.setOnClickListener(this);
        deptSiftLayout.setOnClickListener(this);
        typeSiftLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only owners see the department filter, and isDept is kept in step with that visibility.
        if (reportParams.isOwner) {
            deptSiftLayout.setVisibility(View.VISIBLE);
            reportParams.isDept = true;
        } else {
            deptSiftLayout.setVisibility(View.GONE);
            reportParams.isDept = false;
        }
    }

    @Override
    protected void setupEvents() {
        // The history-month filter is shown through DensityUtil2.formatMonth. Other time values
        // appear unchanged.
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time))
            timeText.setText(DensityUtil2.formatMonth(reportParams.history_month));
        else
            timeText.setText(reportParams.time);

        if (reportParams.isOwner) {
            deptText.setText(reportParams.department);
        }
        typeText.setText(reportParams.type);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        // Both fragments are created with argument 0 through their newInstance factories.
        return VisitRankBarFragment.newInstance(0);
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return VisitRankFormFragment.newInstance(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO agent is notified of every click before the id is checked.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                exit();
                break;
            case R.id.iv_menu_pop:
                ReportShareHelper.showMenu(v, this, reportParams);
                break;
            case R.id.rl_sift_time:
                UserTrack.trackClick("sj");
                // 时间
                ArrayList<PopMenuItem> settingItems = new ArrayList<>();
                settingItems.add(new PopMenuItem(false, StringResources.getString(R.string.zuori), null));
                settingItems.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
                settingItems.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
                settingItems.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
                settingItems.add(new PopMenuItem(false, StringResources.getString(R.string.lishishuju), reportParams.time, null));
                ArrayList<Integer> selectedTime = new ArrayList<>(1);
                // The preselected index mirrors the menu order: WEEK 1, MONTH 2, LAST_MONTH 3,
                // HISTORY_MONTH 4, and any other time value 0.
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    selectedTime.add(1);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    selectedTime.add(2);
                } else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
                    selectedTime.add(3);
                } else if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
                    selectedTime.add(4);
                } else {
                    selectedTime.add(0);
                }
                showPopMenu(timeText, settingItems, 1, null, StringResources.getString(R.string.shijian), selectedTime, 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built lazily once, without employees, and cached on
                // reportParams for later opens.
                if (reportParams.departmentMenuItem == null) {
                    boolean isShowEmployees = false;
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(isShowEmployees, SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> depItems = new ArrayList<>();
                depItems.add(reportParams.departmentMenuItem);

                // The current department code is turned into the index path to preselect in the
                // tree.
                ArrayList<Integer> selectedDept = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(deptText, depItems, 11, null, StringResources.getString(R.string.bumen), selectedDept, 2);

                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                ArrayList<Integer> selectedType = new ArrayList<>();
                // BAR maps to 1, FORM to 2 and anything else to 0. No item list is passed for this
                // menu.
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    selectedType.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    selectedType.add(2);
                } else {
                    selectedType.add(0);
                }
                showPopMenu(typeText, null, 12, null, StringResources.getString(R.string.tubiao), selectedType, 3);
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
    public void onItemSelectionChanged(ArrayList selectItem, String parent, int sectionIndex) {
        switch (sectionIndex) {
            case 1://时间
                String selected = (String) selectItem.get(0);
                // History month opens dialog 0 and returns at once, leaving the time filter and
                // the open menu as they were.
                if (ReportFilter.HISTORY_MONTH.equals(selected)) {
                    showDialog(0);
                    return;
                } else {
                    reportParams.time = selected;
                }
                break;
            case 2://部门
                // An empty or null department selection leaves the filter as it was but still
                // triggers a reload.
                if (selectItem != null && selectItem.size() > 0) {
                    reportParams.isDept = true;
                    PopMenuItem selectNode = (PopMenuItem) selectItem.get(0);
                    reportParams.department = selectNode.getName();
                    reportParams.code = selectNode.getCode();
                }
                break;
            case 3://类型
                // A new chart type swaps the visible fragment without fetching data again.
                reportParams.type = (String) selectItem.get(0);
                dismissPopMenu();
                if (currentFragment != null && currentFragment.isVisible()) {
                    switchFragment();
                }
                setupEvents();
                return;
            default:
                break;
        }
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new VisitRankTask(this);
    }
}
