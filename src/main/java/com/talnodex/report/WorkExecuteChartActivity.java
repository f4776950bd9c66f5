/*
 * Activity for the work-execution analysis report. It keeps one ReportFilter in reportParams,
 * shows the filter's time, department and type in the filter bar, and lets the user change them
 * through pop menus. Time and department changes call reloadData, while a type change only swaps
 * the visible fragment between the bar chart and the table. The builder methods turn loaded
 * WorkStatistics into pie data with whole-number percentages, and into bar entries scaled against
 * the largest value.
 */
package com.talnodex.report;

import android.content.Intent;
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
import com.talnodex.config.GuideHelper;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.WorkCount;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.view.workexecute.WorkExecuteMapActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationReportBuilder;
import com.talnodex.report.module.work.WorkExecuteBarFragment;
import com.talnodex.report.module.work.WorkExecuteEntry;
import com.talnodex.report.module.work.WorkExecuteFormFragment;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title 工作分析报表
 */
@NickName("gzzxfxbb")
public class WorkExecuteChartActivity extends BaseReportActivity implements
        View.OnClickListener {
    private ImageView iv_location;
    private TextView tv_location;
    private RelativeLayout rl_sift_time;
    private RelativeLayout rl_sift_dep;
    private RelativeLayout rl_sift_type;
    private TextView tv_sift_time;
    private TextView tv_sift_dep;
    private TextView tv_sift_type;
    private TextView top_left_imgBtn;// 头部的返回
    private TextView tv_click_refresh;// 实时刷新
    private View rl_report_bottom;
    /**
     * Built in initViews from the handler and the current filter.
     */
    LocationReportBuilder locationHelper;
    private ImageView iv_menu;
    /**
     * This address is handed to the map screen when the location text is tapped.
     */
    String locationAddress;

    @Override
    protected Handler createHandler() {
        // Messages for this screen go to a WorkExecuteHandler that holds a reference to this
        // activity.
        return new WorkExecuteHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_work_analysis;
    }

    @Override
    protected void initParams() {
        // A filter passed in under "LocationSift" takes precedence; the defaults below apply only
        // when none was passed.
        reportParams = (ReportFilter) getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            // Admins and owners get a filter built with ReportFilter.TODAY, and everyone else one
            // built with ReportFilter.YEST. The two defaults also differ in the fifth argument,
            // and both start from ReportFilter.BAR.
            if (ApiConfig.isAdminOrOwner()) {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.TODAY, "", "", true, false);
            } else {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.YEST, "", "", false, false);
            }
        }
    }

    @Override
    protected void initViews() {
        // Both handler and reportParams must already be set here, since both are handed to the
        // builder.
        locationHelper = new LocationReportBuilder(handler, reportParams);
    }

    @Override
    protected void loadExtras() {
        top_left_imgBtn = (TextView) findViewById(R.id.top_left_imgBtn);
        rl_sift_time = (RelativeLayout) findViewById(R.id.rl_sift_time);
        rl_sift_dep = (RelativeLayout) findViewById(R.id.rl_sift_dep);
        rl_sift_type = (RelativeLayout) findViewById(R.id.rl_sift_type);

        tv_sift_time = (TextView) findViewById(R.id.tv_sift_time);
        tv_sift_dep = (TextView) findViewById(R.id.tv_sift_dep);
        tv_sift_type = (TextView) findViewById(R.id.tv_sift_type);


        iv_location = (ImageView) findViewById(R.id.iv_location);
        tv_location = (TextView) findViewById(R.id.tv_location);

        iv_menu = (ImageView) findViewById(R.id.iv_menu_pop);

        popContainer = findViewById(R.id.sift_zhezhao);

        tv_click_refresh = (TextView) findViewById(R.id.tv_click_refresh);

        rl_report_bottom = findViewById(R.id.rl_report_bottom);

    }

    @Override
    protected void initContent() {
        top_left_imgBtn.setOnClickListener(this);
        rl_sift_time.setOnClickListener(this);
        rl_sift_dep.setOnClickListener(this);
        rl_sift_type.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        tv_click_refresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The department row is shown only to owners, and isDept follows isOwner in both cases.
        if (reportParams.isOwner) {
            rl_sift_dep.setVisibility(View.VISIBLE);
            reportParams.isDept = true;
        } else {
            rl_sift_dep.setVisibility(View.GONE);
            reportParams.isDept = false;
        }

    }

    @Override
    protected void setupEvents() {
        tv_sift_time.setText(reportParams.time);

        // The bottom row is visible only when the time range is ReportFilter.TODAY.
        if (ReportFilter.TODAY.equals(reportParams.time)) {
            rl_report_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_report_bottom.setVisibility(View.GONE);
        }

        // Non-owners have no department row, so their department label is left unchanged.
        if (reportParams.isOwner) {
            tv_sift_dep.setText(reportParams.department);
        }
        tv_sift_type.setText(reportParams.type);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        return new WorkExecuteBarFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new WorkExecuteFormFragment();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        GuideHelper.noopGuide(this, "guide_trace_from_report2");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                exit();
                break;

            case R.id.iv_menu_pop:
                ReportShareHelper.showMenu(view, this, reportParams);
                break;


            case R.id.rl_sift_time:
                UserTrack.trackClick("sj");
                // The time menu offers TODAY, WEEK and MONTH at indices 0, 1 and 2. tlist marks
                // the current choice: WEEK gives 1, MONTH gives 2, and any other value, including
                // YEST, gives 0.
                ArrayList<PopMenuItem> timeItmes = new ArrayList<PopMenuItem>();
                timeItmes.add(new PopMenuItem(false, ReportFilter.TODAY, null));
                timeItmes.add(new PopMenuItem(false, ReportFilter.WEEK, null));
                timeItmes.add(new PopMenuItem(false, ReportFilter.MONTH, null));
                ArrayList<Integer> tlist = new ArrayList<Integer>(1);
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    tlist.add(1);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    tlist.add(2);
                } else {
                    tlist.add(0);
                }
                // The last argument, 1, matches the filterType value that onItemSelectionChanged
                // treats as a time change. The department and type menus pass 2 and 3 in the same
                // slot.
                showPopMenu(tv_sift_time, timeItmes, 1, null, StringResources.getString(R.string.shijian), tlist, 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");

                // The department tree is built once from the application's organizations and
                // cached on the filter, so later opens reuse it.
                if (reportParams.departmentMenuItem == null) {
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
                }

                ArrayList<PopMenuItem> emItmes = new ArrayList<PopMenuItem>();
                emItmes.add(reportParams.departmentMenuItem);

                // clist holds the index path from the root menu item down to the currently
                // selected department code. It is passed in the same slot as tlist above.
                ArrayList<Integer> clist = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(tv_sift_dep, emItmes, 11, null, StringResources.getString(R.string.bumen),
                        clist, 2);
                break;


            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                // For the type menu, BAR is marked as index 1, FORM as 2 and anything else as 0.
                // No item list is passed here.
                ArrayList<Integer> tplist = new ArrayList<Integer>();
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    tplist.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    tplist.add(2);
                } else {
                    tplist.add(0);
                }
                showPopMenu(tv_sift_type, null, 12, null, StringResources.getString(R.string.tubiao),
                        tplist, 3);
                break;

            case R.id.tv_click_refresh:

                // Refresh reloads the data with the current filter unchanged.
                reloadData();
                break;

            // Tapping the overlay view behind the menus closes the open pop menu.
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;

            case R.id.tv_location:
                UserTrack.trackClick("dw");
                Intent intent = new Intent(this, WorkExecuteMapActivity.class);
                // The address reaches the map screen through a static field, not an intent extra,
                // so it must be assigned before startActivity.
                WorkExecuteMapActivity.instance = locationAddress;
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    @Override
    public void onItemSelectionChanged(ArrayList selecteds, String
            filterName, int filterType) {
        // Each branch reads selecteds.get(0): the time and type branches expect a String there,
        // and the department branch expects a PopMenuItem.
        if (filterType == 1) {
            String st = (String) selecteds.get(0);
            reportParams.time = st;
        } else if (filterType == 2) {
            // An empty department selection leaves the filter as it was, but it still falls
            // through to dismiss the menu, reload the data and refresh the labels.
            if (selecteds != null && selecteds.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem pItem = (PopMenuItem) selecteds.get(0);
                reportParams.department = pItem.getName();
                reportParams.code = pItem.getCode();
            }
        } else if (filterType == 3) {
            // A type change needs no new data. It swaps fragments only when a fragment is
            // currently visible, refreshes the labels, and returns before reloadData.
            String selectedType = (String) selecteds.get(0);
            reportParams.type = selectedType;
            dismissPopMenu();
            if (currentFragment != null&&currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }
        // Only time and department changes reach this point: the menu closes, the data is reloaded
        // for the new filter, and the labels are refreshed.
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        // Loading for this screen is done by a WorkExecuteTask bound to this activity.
        return new WorkExecuteTask(this);
    }

    /**
     * Merges every employee's work counts into one total per work name and turns those totals into
     * pie data. It returns null when there are no counts or they sum to 0. Otherwise it returns a
     * two-element list: the PieSerie list (names, counts, percentages, colors) followed by the
     * PieSlice list.
     */
    ArrayList buildPieData(List<WorkStatistics> rList) {
        HashMap<String, Integer> sMap = new HashMap<>();
        for (WorkStatistics s : rList) {
            for (WorkCount wc : s.getData()) {
                // Counts for the same work name from different employees are added together; for
                // example, "Visit" 3 from one employee and 2 from another gives 5.
                if (sMap.containsKey(wc.getWorkName())) {
                    sMap.put(wc.getWorkName(), sMap.get(wc.getWorkName()) + wc.getCount());
                } else {
                    sMap.put(wc.getWorkName(), wc.getCount());
                }
            }
        }

        List<WorkCount> cList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : sMap.entrySet()) {
            cList.add(new WorkCount(entry.getKey(), entry.getValue()));
        }
        if (cList.size() > 0) {
            // The order set by RankItemCountComparator decides which series absorbs the rounding
            // shortfall below and which palette color each series gets.
            Collections.sort(cList, new RankItemCountComparator(this));
            ArrayList<PieSerie> pSerieList = new ArrayList<PieSerie>();
            int sum = 0;
            for (int i = 0; i < cList.size(); i++) {
                WorkCount workCount = cList.get(i);
                PieSerie pSerie = new PieSerie();
                pSerie.setName(workCount.getWorkName());
                sum += workCount.getCount();
                pSerie.setNum(workCount.getCount());
                pSerieList.add(pSerie);
            }
            if (sum == 0) {
                return null;
            }
            int remain = 100;

            for (int i = 0, len = pSerieList.size(); i < len; i++) {
                PieSerie pSerie = pSerieList.get(i);
                // The float percentage is printed with String.valueOf and that text is rounded
                // half-up to a whole number. For example, counts 1, 1 and 1 give 33.333332, which
                // rounds to 33 for each.
                int pNum = new BigDecimal((String.valueOf(1.0f * pSerie.getNum() / (sum * 1.0f) * 100))).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();

                // A share that rounds to 0 is raised to 1, but only while remain is above 0. With
                // counts 1000 and 1, and the 1000 first, it takes 100 and leaves remain at 0, so
                // the 1 (about 0.1%) stays at 0.
                if (remain > 0 && pNum < 1) {
                    pNum = 1;
                }
                remain -= pNum;
                pSerie.setPercent(pNum);
            }

            int count = 0;
            for (PieSerie ps : pSerieList) {
                count += ps.getPercent();
            }
            // Any shortfall from rounding is added to the first series, so the 33, 33, 33 case
            // totals 99 and the first becomes 34. A total above 100 is left as it is.
            if (count < 100) {
                PieSerie ps = pSerieList.get(0);
                ps.setPercent(ps.getPercent() + 100 - count);
            }
            int colors[] = StatsFormatter.buildPalette(pSerieList.size());
            for (int i = 0, len = pSerieList.size(); i < len; i++) {
                pSerieList.get(i).setColor(colors[i]);
            }
            ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
            for (int i = 0, len = pSerieList.size(); i < len; i++) {
                int percent = pSerieList.get(i).getPercent();
                // Series at 0% get no slice, so slices can be shorter than pSerieList.
                if (percent > 0) {
                    slices.add(new PieSlice(1.0f * percent, pSerieList.get(i).getColor()));
                }
            }
            ArrayList result = new ArrayList();
            result.add(pSerieList);
            result.add(slices);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Builds one bar entry per employee from the sum of that employee's work counts. Each entry's
     * rate is its sum divided by the largest sum, and amount, the same for every entry, is the
     * integer average divided by the largest sum. For sums 10, 20 and 30, avg is 20 and max is 30,
     * so amount is about 0.667 and the rates are about 0.333, 0.667 and 1.0. If every sum is 0,
     * both divisions are 0/0 and give NaN.
     */
    List<WorkExecuteEntry> buildBarItems(List<WorkStatistics> rList, List<Organization> organizations) {
        List<WorkExecuteEntry> result = new ArrayList<WorkExecuteEntry>();
        if (rList == null || rList.size() <= 0) {
            return result;
        }
        int total = 0;
        int maxValue = 0;
        for (WorkStatistics workStatistics : rList) {
            // computeTotal writes each sum onto the WorkStatistics object itself, replacing
            // whatever sum it held, and getSum reads it back right after.
            computeTotal(workStatistics);
            total += workStatistics.getSum();
            maxValue = maxValue < workStatistics.getSum() ? workStatistics.getSum() : maxValue;
        }
        // This is integer division, so sums 10 and 15 give an avg of 12, not 12.5.
        int avg = total / rList.size();
        float amount = avg * 1.0f / maxValue * 1.0f;
        for (WorkStatistics workStatistics : rList) {
            WorkExecuteEntry entry = new WorkExecuteEntry();

            String code = workStatistics.getEmployeeCode();
            // The display name comes from the organization entry found for the employee code.
            // Names of 4 or more characters keep their first 3 characters plus "..", so "Abcd"
            // becomes "Abc..".
            Organization ep = OrganizationUtils.findByName(code, organizations);
            String name = ep.getName();
            if (name.length() >= 4) {
                name = name.substring(0, 3) + "..";
            }
            entry.setName(name);
            entry.setDescription("" + workStatistics.getSum());
            entry.setRate(workStatistics.getSum() * 1.0f / maxValue * 1.0f);
            entry.setFinished(true);
            entry.setAmount(amount);
            result.add(entry);
        }
        // The final order comes from WorkItemRateComparator, not from the input order.
        Collections.sort(result, new WorkItemRateComparator(this));
        return result;
    }

    /**
     * Works like buildBarItems, but each employee's value is the work-execution rate string parsed
     * with StatsFormatter.toInt. The entry description shows that string exactly as given.
     */
    final List<WorkExecuteEntry> buildBarItemsByCount(List<WorkStatistics> rList, List<Organization> organizations) {
        List<WorkExecuteEntry> result = new ArrayList<WorkExecuteEntry>();
        if (rList == null || rList.size() <= 0) {
            return result;
        }
        int maxValue = 0;
        int total = 0;
        for (WorkStatistics workStatistics : rList) {
            // Rates are parsed here for the maximum and the total, and parsed again below for each
            // entry's rate.
            int nowRate = StatsFormatter.toInt(workStatistics.getWorkExecuteRate());
            maxValue = maxValue < nowRate ? nowRate : maxValue;
            total += nowRate;
        }
        int avg = total / rList.size();
        float amount = avg * 1.0f / maxValue * 1.0f;
        for (WorkStatistics workStatistics : rList) {
            WorkExecuteEntry entry = new WorkExecuteEntry();

            String code = workStatistics.getEmployeeCode();
            Organization ep = OrganizationUtils.findByName(code, organizations);
            String name = ep.getName();
            if (name.length() >= 4) {
                name = name.substring(0, 3) + "..";
            }
            entry.setName(name);
            entry.setDescription(workStatistics.getWorkExecuteRate());
            entry.setRate(StatsFormatter.toInt(workStatistics.getWorkExecuteRate()) * 1.0f / maxValue * 1.0f);
            entry.setFinished(true);
            entry.setAmount(amount);
            result.add(entry);
        }
        Collections.sort(result, new WorkItemRateComparator(this));
        return result;

    }

    /**
     * Adds up one employee's work counts and stores the total through setSum; an empty data list
     * stores 0.
     */
    private void computeTotal(WorkStatistics workStatistics) {
        int total = 0;
        for (WorkCount workCount : workStatistics.getData()) {
            total += workCount.getCount();
        }
        workStatistics.setSum(total);
    }

    @Override
    public ReportFilter getReportParams() {
        // Returns the activity's own filter object rather than a copy, so changes made by callers
        // affect this screen.
        return reportParams;
    }
}
