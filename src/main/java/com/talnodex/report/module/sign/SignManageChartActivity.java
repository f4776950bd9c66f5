/*
 * Attendance-management report screen built on BaseReportActivity, with a filter bar for time,
 * department and display type over a chart or a table fragment. initParams takes a ReportFilter
 * from the intent or builds a default one. The base-class hooks bind views, attach listeners and
 * copy the filter into the bar labels. Each filter tap opens a menu with request code 1, 2 or 3.
 * onItemSelectionChanged writes the choice into reportParams and either reloads data or, for
 * display type, only switches fragments. Data loads through SignChartLoadTask, and
 * SignChartHandler handles the results.
 */
package com.talnodex.report.module.sign;

import android.os.Handler;
import android.view.View;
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
import com.talnodex.report.SignFormFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

@NickName("kqglfx")
public class SignManageChartActivity extends BaseReportActivity
        implements View.OnClickListener {
    private RelativeLayout siftTimeLayout;
    private RelativeLayout siftDeptLayout;
    private RelativeLayout siftTypeLayout;

    private TextView backButton;
    private TextView siftTimeText;
    private TextView siftDeptText;
    private TextView siftTypeText;

    private RelativeLayout errorContent;
    private TextView refreshText;

    /**
     * Passed with reportParams to whichever fragment becomes current in switchFragment.
     */
    HashMap<String,Object> extraParams ;
    private View menuPopView;

    @Override
    protected void initParams() {
        // The "LocationSift" extra holds a filter set up by the caller; without it a fallback is
        // built from the BAR and TODAY constants.
        reportParams = getIntent().getParcelableExtra("LocationSift");

        if (null == reportParams) {
            reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.TODAY, "", "", true, false);
        }
    }

    @Override
    protected Handler createHandler() {
        return new SignChartHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_sign_manage;
    }

    @Override
    protected void initViews() {
        initUserParams();
    }

    @Override
    protected void loadExtras() {
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);

        siftTimeLayout = (RelativeLayout) findViewById(R.id.rl_sift_time);
        siftDeptLayout = (RelativeLayout) findViewById(R.id.rl_sift_dep);
        siftTypeLayout = (RelativeLayout) findViewById(R.id.rl_sift_type);

        siftTimeText = (TextView) findViewById(R.id.tv_sift_time);
        siftDeptText = (TextView) findViewById(R.id.tv_sift_dep);

        errorContent = (RelativeLayout)findViewById(R.id.error_content);
        refreshText = (TextView) findViewById(R.id.tv_click_refresh);

        siftTypeText = (TextView) findViewById(R.id.tv_sift_type);

        popContainer = findViewById(R.id.sift_zhezhao);
        menuPopView = findViewById(R.id.iv_menu_pop);
    }

    @Override
    protected void initContent() {
        backButton.setOnClickListener(this);
        siftTimeLayout.setOnClickListener(this);
        siftDeptLayout.setOnClickListener(this);
        siftTypeLayout.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        refreshText.setOnClickListener(this);

        menuPopView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only owners get the department filter, and isDept follows the same flag.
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
        // A history month is shown as a formatted month; every other time value is shown as
        // stored.
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
            siftTimeText.setText(DensityUtil2.formatMonth(reportParams.history_month));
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
        return new SignManageChartFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new SignFormFragment();
    }


    @Override
    public void hideCurrentFragment() {
        super.hideCurrentFragment();
        // The error panel takes the hidden fragment's place; switchFragment hides it again.
        if(errorContent!= null){errorContent.setVisibility(View.VISIBLE);}
    }

    @Override
    protected void switchFragment() {
        super.switchFragment();

        if(errorContent != null && errorContent.isShown()){
            errorContent.setVisibility(View.GONE);
        }

        // After the base class switches fragments, the current filter is pushed into whichever
        // fragment is now current, if it is not detached.
        if (currentFragment == chartFragment) {
                if ((chartFragment != null) && !chartFragment.isDetached()) {
                    chartFragment.refreshData(extraParams, reportParams);
                }
        } else if (currentFragment == tableFragment){
            if ((tableFragment != null) && !tableFragment.isDetached()) {
                tableFragment.refreshData(extraParams, reportParams);
            }
        }


    }


    @Override
    @Instrumented
    public void onClick(View v) {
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
                ArrayList<PopMenuItem> items = new ArrayList<>();
                items.add(new PopMenuItem(false, StringResources.getString(R.string.jinri), null));
                items.add(new PopMenuItem(false, StringResources.getString(R.string.zuori), null));
                items.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
                items.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
                items.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
                items.add(new PopMenuItem(false, StringResources.getString(R.string.lishishuju), null));
                ArrayList<Integer> selects = new ArrayList<>(1);
                // Maps the stored time to its row position in the list above; today or any unknown
                // value preselects row 0.
                if(ReportFilter.YEST.equals(reportParams.time)){
                    selects.add(1);
                }else if(ReportFilter.WEEK.equals(reportParams.time)){
                    selects.add(2);
                }else if(ReportFilter.MONTH.equals(reportParams.time)){
                    selects.add(3);
                }else if(ReportFilter.LAST_MONTH.equals(reportParams.time)){
                    selects.add(4);
                }else if(ReportFilter.HISTORY_MONTH.equals(reportParams.time)){
                    selects.add(5);
                }else{
                    selects.add(0);
                }
                showPopMenu(siftTimeText, items, 1, null, StringResources.getString(R.string.shijian),selects , 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built once from the application's organizations and
                // cached on reportParams for later taps.
                if (reportParams.departmentMenuItem == null) {
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> itemDatas = new ArrayList<>();
                itemDatas.add(reportParams.departmentMenuItem);
                // Index path through the tree to the department whose code is in reportParams,
                // used to preselect it.
                ArrayList<Integer> selectPaths = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(siftDeptText, itemDatas, 11, null, StringResources.getString(R.string.bumen),selectPaths , 2);
                break;

            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                ArrayList<Integer> selectTypes = new ArrayList<>();
                // BAR preselects 1, FORM preselects 2, and anything else preselects 0.
                if(ReportFilter.BAR.equals(reportParams.type)){
                    selectTypes.add(1);
                }else if(ReportFilter.FORM.equals(reportParams.type)){
                    selectTypes.add(2);
                }else{
                    selectTypes.add(0);
                }
                showPopMenu(siftTypeText, null, 12, null, StringResources.getString(R.string.tubiao),selectTypes , 3);
                break;
            case R.id.tv_click_refresh:
                reloadData();
                break;
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;
        }
    }

    @Override
    public void onItemSelectionChanged(ArrayList datas, String menuTitle, int popType) {
        // Branches 1, 2 and 3 match the request codes passed to showPopMenu for time, department
        // and type.
        if (popType == 1) {
            String time = (String) datas.get(0);
            // Choosing history month opens dialog 0 and returns early, so time is not set here and
            // nothing reloads.
            if (ReportFilter.HISTORY_MONTH.equals(time)) {
                showDialog(0);
                return;
            } else {
                reportParams.time = time;
            }
        } else if (popType == 2) {
            // The department changes only when a row came back; otherwise the reload below runs
            // with the previous department.
            if (null != datas && datas.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem) datas.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        } else if (popType == 3) {
            // A display-type change needs no reload: the menu closes, the fragment switches if one
            // is visible, and the labels are refreshed.
            reportParams.type = (String) datas.get(0);
            dismissPopMenu();
            if (currentFragment != null && currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }

        // For time and department changes the order is close the menu, reload with the updated
        // reportParams, then refresh the labels.
        dismissPopMenu();

        reloadData();

        setupEvents();
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new SignChartLoadTask(this, this);
    }

}
