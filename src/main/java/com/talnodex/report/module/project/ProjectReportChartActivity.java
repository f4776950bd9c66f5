/*
 * Hosts the project report screen: it reads a ReportFilter from the launching intent, shows the
 * time, department and type filter bars, and supplies the chart fragment, table fragment, load
 * task and handler to BaseReportActivity. Clicking a filter bar opens a pop menu with the current
 * value preselected and a request code of 1, 2 or 3. onItemSelectionChanged routes the chosen
 * value back by that code into reportParams. The shared reportParams object is the single source
 * for labels, menus and reloads, so loadExtras must have filled it before initData or setupEvents
 * read it. Load failures show an error panel, and switching fragments hides it again.
 */
package com.talnodex.report.module.project;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.BaseReportActivity;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

@NickName("rchbfx")
public class ProjectReportChartActivity extends BaseReportActivity implements View.OnClickListener {

    private TextView topLeftButton;

    private RelativeLayout siftTimeLayout;
    private RelativeLayout siftDeptLayout;
    private RelativeLayout siftTypeLayout;
    private TextView timeText;
    private TextView deptText;
    private TextView typeText;

    private ImageView menuIcon;

    private RelativeLayout errorLayout;
    private TextView refreshText;

    @Override
    protected Handler createHandler() {
        return new ChartRefreshHandler(this);
    }

    @Override
    protected void loadExtras() {
        // The filter arrives under the "LocationSift" extra; when it is absent a default filter is
        // built from the BAR type and TODAY time constants, so later code never sees a null
        // reportParams.
        reportParams = getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.TODAY, "", "", true, false);
        }
        initUserParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_project_anaylse;
    }

    @Override
    protected void initViews() {
        topLeftButton = (TextView) findViewById(R.id.top_left_imgBtn);
        siftTimeLayout = (RelativeLayout) findViewById(R.id.rl_sift_time);
        siftDeptLayout = (RelativeLayout) findViewById(R.id.rl_sift_dep);
        siftTypeLayout = (RelativeLayout) findViewById(R.id.rl_sift_type);
        timeText = (TextView) findViewById(R.id.tv_sift_time);
        deptText = (TextView) findViewById(R.id.tv_sift_dep);

        errorLayout = (RelativeLayout) findViewById(R.id.error_content);
        refreshText = (TextView) findViewById(R.id.tv_click_refresh);

        typeText = (TextView) findViewById(R.id.tv_sift_type);
        menuIcon = (ImageView) findViewById(R.id.iv_menu_pop);
        popContainer = findViewById(R.id.sift_zhezhao);
    }

    @Override
    protected void initContent() {
        topLeftButton.setOnClickListener(this);
        siftTimeLayout.setOnClickListener(this);
        siftDeptLayout.setOnClickListener(this);
        siftTypeLayout.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // isDept is forced to follow isOwner, so non-owners never send a department filter and
        // never see the department bar.
        if (reportParams.isOwner) {
            siftDeptLayout.setVisibility(View.VISIBLE);
            reportParams.isDept = true;
        } else {
            siftDeptLayout.setVisibility(View.GONE);
            reportParams.isDept = false;
        }
    }

    @Override
    protected void setupEvents() {
        // The history-month constant is not shown as is; the stored history_month is formatted for
        // the label instead, while other time values are displayed directly.
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
            timeText.setText(DensityUtil2.formatHistoryMonth(reportParams.history_month));
        } else {
            timeText.setText(reportParams.time);
        }
        // The department label is only refreshed for owners, matching the bar being visible only
        // for them in initData.
        if (reportParams.isOwner) {
            deptText.setText(reportParams.department);
        }
        typeText.setText(reportParams.type);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        return new ProjectReportChartFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new ProjectReportFormFragment();
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new ReportLoadTask(this);
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ArrayList<PopMenuItem> mainMenuSub;
        ArrayList<Integer> positions;
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                exit();
                break;

            case R.id.rl_sift_time:
                UserTrack.trackClick("sj");
                // The menu is rebuilt on every click with six fixed entries at indices 0 to 5, and
                // the preselection below relies on that order.
                mainMenuSub = new ArrayList<PopMenuItem>();
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.jinri), null));
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.zuori), null));
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
                mainMenuSub.add(new PopMenuItem(false, StringResources.getString(R.string.lishishuju), reportParams.time, null));

                // Maps the current time constant to the index of its entry, e.g. WEEK gives 2 and
                // HISTORY_MONTH gives 5; any value not matched, including yesterday, falls back to
                // 1.
                positions = new ArrayList<Integer>(1);
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    positions.add(2);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    positions.add(3);
                } else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
                    positions.add(4);
                } else if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
                    positions.add(5);
                } else if (ReportFilter.TODAY.equals(reportParams.time)) {
                    positions.add(0);
                } else {
                    positions.add(1);
                }

                // Request code 1 sends the selection to the time branch of onItemSelectionChanged.
                showPopMenu(timeText, mainMenuSub, 1, null, StringResources.getString(R.string.shijian), positions, 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built once from the application's organizations and
                // cached on reportParams, so later clicks reuse it and keep any state held in it.
                if (reportParams.departmentMenuItem == null) {
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
                }
                mainMenuSub = new ArrayList<PopMenuItem>();
                mainMenuSub.add(reportParams.departmentMenuItem);

                // The preselected path is the chain of indices leading to the current department
                // code inside the cached tree; it is shown with request code 2.
                positions = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(deptText, mainMenuSub, 11, null, StringResources.getString(R.string.bumen), positions, 2);
                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                // BAR preselects index 1, FORM index 2 and anything else index 0; the choice comes
                // back under request code 3.
                positions = new ArrayList<Integer>();
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    positions.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    positions.add(2);
                } else {
                    positions.add(0);
                }
                showPopMenu(typeText, null, 12, null, StringResources.getString(R.string.tubiao), positions, 3);
                break;
            case R.id.iv_menu_pop:
                ReportShareHelper.showMenu(v, this, reportParams);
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
    public void onItemSelectionChanged(ArrayList data, String selectPath, int requestCode) {
        if (requestCode == 1) {
            String timeFilter = (String) data.get(0);
            // Choosing history month opens dialog 0 and returns at once, so the time filter is
            // left unchanged and no reload starts until that dialog sets it.
            if (ReportFilter.HISTORY_MONTH.equals(timeFilter)) {
                showDialog(0);
                return;
            }
            reportParams.time = timeFilter;
        } else if (requestCode == 2) {
            // An empty department result changes nothing in the filter, yet control still falls
            // through to the reload below.
            if (data != null && data.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem) data.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        } else if (requestCode == 3) {
            // Changing between chart and table reuses the loaded data: the fragment is swapped
            // only if one is currently visible, the labels are updated, and the early return skips
            // reloadData.
            reportParams.type = (String) data.get(0);
            dismissPopMenu();
            if (currentFragment != null && currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }

        // Dismissing before reloading closes the menu first, and setupEvents runs last so the
        // labels show the filter just applied.
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    // 加载失败时
    @Override
    protected void onLoadFailed() {
        super.onLoadFailed();
        // errorLayout is only assigned in initViews, so the null check covers a failure reported
        // before the views are bound.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void switchFragment() {
        super.switchFragment();
        // hide the error view
        if (errorLayout != null && errorLayout.isShown()) {
            errorLayout.setVisibility(View.GONE);
        }
    }

}
