/*
 * Drives the visit summary report screen on top of BaseReportActivity, with reportParams as the
 * shared filter state. The lifecycle hooks create the handler and a VisitExReportBuilder, look up
 * the filter-bar views and route their clicks to onClick. onClick opens a pop menu for time,
 * department or chart type and tags each one with a section index. onItemSelectionChanged receives
 * that index back, writes the choice into reportParams, and then either reloads data or only swaps
 * between the chart and table fragments. The file also holds converters that turn daily stats, pie
 * series and ranking rows into chart models.
 */
package com.talnodex.report;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.VisitDailyStat;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.visit.VisitExReportBuilder;
import com.talnodex.report.module.visit.VisitSumBarFragment;
import com.talnodex.report.module.visit.VisitSumFormFragment;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NickName(value = "xscffx")
public class VisitCollectChartActivity extends BaseReportActivity implements View.OnClickListener {

    private TextView backButton, refreshText, timeText, deptText, typeText;
    private RelativeLayout timeSiftLayout, deptSiftLayout, typeSiftLayout;
    private ImageView menuButton;

    /**
     * initViews builds this from the activity's handler and reportParams, so both must already
     * exist when initViews runs.
     */
    VisitExReportBuilder presenter;

    @Override
    protected Handler createHandler() {
        return new VisitCollectChartHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_visit_sum;
    }

    @Override
    protected void initViews() {
        presenter = new VisitExReportBuilder(handler, reportParams);
    }

    @Override
    protected void loadExtras() {
        // initContent, initData and setupEvents all dereference these fields, so this lookup must
        // run before them.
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
        // The department filter is shown only to owners. isDept follows that visibility, so
        // non-owners report without a department filter.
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
        // A history-month filter shows its month formatted by DensityUtil2.formatMonth. Any other
        // time value is shown as it is.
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
        return new VisitSumBarFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new VisitSumFormFragment();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to the GrowingIO agent before the switch, so every view is reported,
        // including ids the switch ignores.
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
                // The selected index follows the order of settingItems above: WEEK gives 1, MONTH
                // 2, LAST_MONTH 3 and HISTORY_MONTH 4. Any other value, including the first item,
                // gives 0.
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
                // Section index 1 comes back as sectionIndex in onItemSelectionChanged, where it
                // is handled as the time choice.
                showPopMenu(timeText, settingItems, 1, null, StringResources.getString(R.string.shijian), selectedTime, 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built once and cached on reportParams, without employees.
                // Later opens reuse the same root item.
                if (reportParams.departmentMenuItem == null) {
                    boolean isShowEmployees = false;
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(isShowEmployees, SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> depItems = new ArrayList<>();
                depItems.add(reportParams.departmentMenuItem);

                // The current department code is turned into the path of indices to preselect in
                // the tree, starting from the cached root.
                ArrayList<Integer> selectedDept = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(deptText, depItems, 11, null, StringResources.getString(R.string.bumen), selectedDept, 2);

                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                ArrayList<Integer> selectedType = new ArrayList<>();
                // BAR preselects item 1, FORM item 2, and any other type item 0. No item list is
                // passed, unlike the time menu.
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
                // This reloads with the current reportParams and does not change any filter.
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
                // Choosing history month opens dialog 0 and leaves reportParams.time unchanged.
                // The menu stays open and nothing reloads here.
                if (ReportFilter.HISTORY_MONTH.equals(selected)) {
                    showDialog(0);
                    return;
                } else {
                    reportParams.time = selected;
                }
                break;
            case 2://部门
                // A null or empty selection keeps the old department, but the shared tail still
                // reloads with it.
                if (selectItem != null && selectItem.size() > 0) {
                    reportParams.isDept = true;
                    PopMenuItem selectNode = (PopMenuItem) selectItem.get(0);
                    reportParams.department = selectNode.getName();
                    reportParams.code = selectNode.getCode();
                }
                break;
            case 3://类型
                // A type change only switches the fragment if the current one is visible. The data
                // already loaded is reused.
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
        return new VisitCollectLoadTask(this);
    }

    /**
     * 将每日拜访数据转换为柱状图的数据点
     */
    public List<ChartPoint> buildBarEntries(List<VisitDailyStat> items) throws ParseException {
        List<ChartPoint> entries = new ArrayList<>();
        for (VisitDailyStat item : items) {
            // 日期
            String dateNum;
            String date = item.getDate();
            // For a week filter the label comes from DateUtils2.getWeekdayName. Otherwise it is
            // the last two characters of the date string, which needs at least two characters.
            if (ReportFilter.WEEK.equals(reportParams.time)) {
                dateNum = DateUtils2.getWeekdayName(date);
            } else {
                dateNum = date.substring(date.length() - 2, date.length());
            }

            ChartPoint entry = new ChartPoint();
            entry.label = dateNum;
            // The value is the divideRounded result of total visits over employee count.
            // Float.parseFloat throws NumberFormatException if that string is not numeric.
            String value = StatsFormatter.divideRounded(item.getAllVisit(), item.getEmplCount());
            entry.value = Float.parseFloat(value);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * 计算所有扇区的颜色 和 百分比
     * 返回列表：分部数据列表 与 扇形列表
     */
    ArrayList computePieSlices(PieData chartData) {
        //总访问量
        String total = chartData.getAllVisit();
        float totalValue = StatsFormatter.toFloat(total);
        List<PieSerie> entries = chartData.getSeries();

        if (totalValue != 0) {// 总访问量不为0时按比例计算百分比

            int len = entries.size();
            for (int i = 0; i < len; i++) {
                PieSerie entry = entries.get(i);
                // The ratio is rounded half up to a whole percent. For example, nums 1, 2 and 3
                // over a total of 6 give 16.67, 33.33 and 50, which become 17, 33 and 50.
                entry.setPercent(new BigDecimal(String.valueOf((entry.getNum() * 1f / (totalValue * 1f)) * 100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());// 设置每项占总数的百分比
            }
            int percentTotal = 0;
            for (PieSerie entry : entries) {
                percentTotal += entry.getPercent();
            }
            // Only a shortfall is corrected, by adding the whole gap to the first series. For
            // example, three equal nums give 33+33+33 = 99, so the first becomes 34. A sum above
            // 100 is left as it is. This step reads entries.get(0), so the series must be
            // non-empty whenever the total is non-zero.
            if (percentTotal < 100) {
                int badPercent = 100 - percentTotal;
                PieSerie firstSlice = entries.get(0);
                firstSlice.setPercent(firstSlice.getPercent() + badPercent);
            }
        } else {// 为0时百分比全部置0
            int len = entries.size();
            for (int i = 0; i < len; i++) {
                entries.get(i).setPercent(0);
            }
        }

        // Each series gets the palette color at its own index, so the palette is requested at
        // exactly the series count.
        int[] colors = StatsFormatter.buildPalette(entries.size());
        int colorSize = entries.size();
        for (int i = 0; i < colorSize; i++) {// 设置颜色
            entries.get(i).setColor(colors[i]);
        }
        ArrayList<PieSlice> slices = new ArrayList<>();
        int slicesLen = entries.size();
        for (int i = 0; i < slicesLen; i++) {// 控件扇形列表
            int percent = entries.get(i).getPercent();
            // Zero-percent series keep their color for the legend list but get no slice. With a
            // zero total the slice list is therefore empty.
            if (percent > 0) {
                PieSlice slice = new PieSlice(percent * 1.0f, entries.get(i).getColor());
                slices.add(slice);
            }
        }
        ArrayList reportData = new ArrayList();
        reportData.add(entries);
        reportData.add(slices);
        return reportData;
    }

    /**
     * 根据list，构造图形控件需要的数据模型
     *
     * @param entries 数据列表，方法内会先排序
     */
    final ChartData buildRankChart(List<com.talnodex.exreport.dao.ReportFilter> entries) {
        Collections.sort(entries, new VisitRowAverageComparator(this));
        float sum = 0;
        float max = 0;
        for (com.talnodex.exreport.dao.ReportFilter areaCodeEntry : entries) {
            float sortOrderTemp = StatsFormatter.toFloat(areaCodeEntry.getSortOrder());
            max = sortOrderTemp > max ? sortOrderTemp : max;// 最大值
            sum = sum + sortOrderTemp;// 总量
        }
        ChartData chartData = new ChartData(false);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (com.talnodex.exreport.dao.ReportFilter areaCodeEntry : entries) {
            int pageIndex = areaCodeEntry.getPageIndex();
            String index = pageIndex + "";
            // The name budget shrinks as pageIndex gets more digits. A pageIndex of 7 gives
            // (12-1)/2 = 5 characters, 12 gives 5, and 123 gives 4.
            int maxLength = (12 - index.length()) / 2;
            String name = areaCodeEntry.getSortField();
            if (name.length() > maxLength) {
                // A long name is cut to the budget. Report type "0" then adds "(pageIndex)" even
                // when pageIndex is 0, unlike the short-name branch below, which adds it only for
                // a non-zero pageIndex.
                if (areaCodeEntry.getReportType().equals("0")) {
                    name = name.substring(0, maxLength) + "(" + areaCodeEntry.getPageIndex() + ")";
                } else name = name.substring(0, maxLength);
            } else {
                if (areaCodeEntry.getReportType().equals("0") && areaCodeEntry.getPageIndex() != 0)
                    name = name + "(" + areaCodeEntry.getPageIndex() + ")";
            }
            names.add(name);
            String value = areaCodeEntry.getSortOrder();
            // A "---" value is shown as "0" with a zero bar. Any other value is shown raw, with
            // its bar given as a percent of max truncated to int.
            if (value.equals("---")) {
                values.add("0");
                colors.add(0);
            } else {
                values.add(areaCodeEntry.getSortOrder());
                colors.add((int) StatsFormatter.percentOf(StatsFormatter.toFloat(areaCodeEntry.getSortOrder()), max));
            }
        }

        ArrayList<BarEntry> base = new ArrayList<>();
        // A single reference bar in a fixed grey is set at the average percent, computed as
        // percentOf(sum, max) divided by the entry count.
        BarEntry baseBar = new BarEntry(StatsFormatter.percentOf(sum, max) / entries.size(), Color.parseColor("#c1ccd9"));
        base.add(baseBar);
        chartData.setBaseBars(base);
        chartData.setNames(names);
        chartData.setValues(values);
        chartData.setPercents(colors);
        return chartData;
    }

    /**
     * 根据简单的列表，编译出条形统计图所需要的模型
     */
    final ChartData buildRankChartByRate(List<com.talnodex.exreport.dao.ReportFilter> simpleEntries) {
        Collections.sort(simpleEntries, new VisitRowRateComparator(this));
        float sum = 0;
        float max = 0;
        for (com.talnodex.exreport.dao.ReportFilter areaCodeEntry : simpleEntries) {
            float rate = StatsFormatter.toFloat(areaCodeEntry.getAreaCode());
            max = rate > max ? rate : max;
            sum = sum + rate;
        }
        ChartData chartData = new ChartData(false);

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (com.talnodex.exreport.dao.ReportFilter areaCodeEntry : simpleEntries) {
            int pageIndex = areaCodeEntry.getPageIndex();
            String index = pageIndex + "";
            int maxLength = (12 - index.length()) / 2;

            String name = areaCodeEntry.getSortField();
            if (name.length() > maxLength) {
                if (areaCodeEntry.getReportType().equals("0")) {
                    name = name.substring(0, maxLength) + "(" + areaCodeEntry.getPageIndex() + ")";
                } else name = name.substring(0, maxLength);
            } else {
                if (areaCodeEntry.getReportType().equals("0") && areaCodeEntry.getPageIndex() != 0)
                    name = name + "(" + areaCodeEntry.getPageIndex() + ")";
            }
            names.add(name);
            String value = areaCodeEntry.getAreaCode();
            if (value.equals("---")) {
                values.add("0");
                colors.add(0);
            } else {
                // The displayed rate is scaled by 100 and truncated, not rounded. If toFloat
                // yields 0.456, the label is "45".
                values.add(String.valueOf((int)(StatsFormatter.toFloat(areaCodeEntry.getAreaCode()) * 100)));
                colors.add((int) StatsFormatter.percentOf(StatsFormatter.toFloat(areaCodeEntry.getAreaCode()), max));
            }
        }

        ArrayList<BarEntry> base = new ArrayList<>();
        BarEntry baseBar = new BarEntry(StatsFormatter.percentOf(sum, max) / simpleEntries.size(), Color.parseColor("#c1ccd9"));
        base.add(baseBar);
        chartData.setBaseBars(base);
        chartData.setNames(names);
        chartData.setValues(values);
        chartData.setPercents(colors);
        return chartData;
    }
}
