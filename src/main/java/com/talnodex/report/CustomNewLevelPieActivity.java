/*
 * Drives the customer level report screen: a filter bar for time, department, customer level and
 * display type sits above a chart or table fragment. On first load, loadCustomerLevels fills
 * reportParams with the level dictionary. The first dictionary entry stays at the top, and the
 * rest get a pinyin initial. An optional "level" extra passed in is turned into the level's
 * display name. Each filter row opens a pop menu in onClick. onItemSelectionChanged writes the
 * choice back into the shared reportParams, then reloads and relabels the bar. buildPieChart and
 * toChartItems convert loaded statistics into chart input.
 */
package com.talnodex.report;

import android.content.Intent;
import android.graphics.Color;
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
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.customer.dict.CustomerDictProvider;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.customer.CustomerLevelBarNewFragment;
import com.talnodex.report.module.customer.CustomerLevelFormNewFragment;
import com.talnodex.report.module.customer.CustomerLevelReportHelper;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :
 * 汇报-客户分级(新)
 */
@NickName("xzkhbb")
public class CustomNewLevelPieActivity extends BaseReportActivity implements View.OnClickListener {

    /**
     * Filter-bar labels; setupEvents copies the current reportParams values into them after every
     * selection.
     */
    private TextView backButton;
    private TextView timeText;
    private TextView deptText;
    private TextView levelText;
    private TextView typeText;
    private TextView locationText;
    private TextView refreshText;

    /**
     * Tappable filter rows; each one is routed through onClick to a pop menu.
     */
    private RelativeLayout timeLayout;
    private RelativeLayout deptLayout;
    private RelativeLayout levelLayout;
    private RelativeLayout typeLayout;

    /**
     * Both the location icon and the location text open the same customer map screen.
     */
    private ImageView locationIcon;
    private ImageView menuIcon;
    private View bottomBar;
    /**
     * Created in initViews with a null first argument and the shared reportParams.
     */
    CustomerLevelReportHelper levelPresenter;

    /**
     * 默认筛选级别, 可能含跨页面传过来的参数,也可能不含,
     */
    private String levelFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.report_customer_level_new;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The value may be absent or empty; loadCustomerLevels reads it only when it builds the
        // level list itself, and then maps it to a display name.
        levelFilter = getIntent().getStringExtra("level");
    }

    @Override
    protected void initViews() {
        levelPresenter = new CustomerLevelReportHelper(null,reportParams);
    }

    @Override
    protected void loadExtras() {
        backButton = findViewById(R.id.top_left_imgBtn);
        timeLayout = findViewById(R.id.rl_sift_time);
        deptLayout = findViewById(R.id.rl_sift_dep);
        levelLayout = findViewById(R.id.rl_sift_level);
        typeLayout = findViewById(R.id.rl_sift_type);

        timeText = findViewById(R.id.tv_sift_time);
        refreshText = findViewById(R.id.tv_click_refresh);
        deptText = findViewById(R.id.tv_sift_dep);
        levelText = findViewById(R.id.tv_sift_level);
        typeText = findViewById(R.id.tv_sift_type);

        locationIcon = findViewById(R.id.iv_location);
        locationText = findViewById(R.id.tv_location);
        menuIcon = findViewById(R.id.iv_menu_pop);
        // popContainer is inherited; a tap on it only dismisses the open pop menu.
        popContainer = findViewById(R.id.sift_zhezhao);
        bottomBar = findViewById(R.id.rl_report_bottom);
    }

    @Override
    protected void initContent() {
        // Every control shares one listener, and onClick dispatches on the view id.
        backButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        locationText.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    @Override
    protected Handler createHandler() {
        return null;
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new CustomNewLevelPieLoadTask(this);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        // The chart fragment and the table fragment are the two views that reportParams.type
        // switches between.
        return new CustomerLevelBarNewFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new CustomerLevelFormNewFragment();
    }

    @Override
    protected void initData() {
        // The level list is prepared here, before the department row is shown or hidden according
        // to isDept.
        loadCustomerLevels();
        if (reportParams.isDept) {
            deptLayout.setVisibility(View.VISIBLE);
        } else {
            deptLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupEvents() {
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
        levelText.setText(reportParams.customerlevel);
        typeText.setText(reportParams.type);
    }

    /**
     * 加载用户自定义的客户级别
     */
    private void loadCustomerLevels() {
        // The list is built only when reportParams has no levels yet, so levels passed in with
        // reportParams are kept, and levelFilter is then not applied.
        if (reportParams.customerlevels == null || reportParams.customerlevels.size() == 0) {
            reportParams.customerlevels = new ArrayList<>();
            reportParams.customerlevelsMap = new HashMap<>();
            CustomerDictProvider provider = new CustomerDictProvider(SOSApplication.getInstance());
            List<DictInfo> dictInfos = provider.getLevelDicts();
            for (DictInfo info : dictInfos) {
                CustomerLevel level = new CustomerLevel();
                level.setLevel(info.getText());
                // When a dictionary code equals the R.string.weifenji text, "-NaN-" is stored as
                // the code instead, so customerlevelsMap and levelFilter share that key.
                level.setCode(StringResources.getString(R.string.weifenji).equals(info.getCode()) ? "-NaN-" : info.getCode());
                reportParams.customerlevels.add(level);

                // Maps code to display name; if two dictionary entries have the same code, the
                // later one wins.
                reportParams.customerlevelsMap.put(level.getCode(), level.getLevel());
            }
            // The first entry stays at index 0, and only the entries after it get initials. A
            // fresh list is built because subList is a view backed by the list it replaces.
            // Example: [X, B, C] becomes X followed by the tagged [B, C], in the same order.
            if(reportParams.customerlevels.size()>1) {
                //第一项之后的客户级别计算首字母
                ArrayList<CustomerLevel> list = sortLevelsByInitial(reportParams.customerlevels.subList(1,reportParams.customerlevels.size()));
                CustomerLevel nofoundLevel = reportParams.customerlevels.get(0);
                reportParams.customerlevels = new ArrayList<>();
                reportParams.customerlevels.add(nofoundLevel);
                reportParams.customerlevels.addAll(list);
            }

            // The incoming level is a code, translated the same way as at 184. If the code is not
            // in the map, customerlevel becomes null.
            if (!TextUtils.isEmpty(levelFilter)) {
                if (StringResources.getString(R.string.weifenji).equals(levelFilter)) {
                    levelFilter = "-NaN-";
                }
                reportParams.customerlevel = reportParams.customerlevelsMap.get(levelFilter);
            }
        }
    }

    /**
     * Returns a new list in the input order; nothing is reordered. Each level's pinyin gives an
     * uppercase first letter: A–Z is stored as sortLetter and firstChar, anything else gets
     * sortLetter "#" and no firstChar. Empty pinyin leaves the level untagged. A null input gives
     * an empty list.
     */
    private ArrayList<CustomerLevel> sortLevelsByInitial(List<CustomerLevel> levels){
        ArrayList<CustomerLevel> datas = new ArrayList<>();
        if(levels!=null) {
            PinyinHelper pinyinHelper = PinyinHelper.getInstance();
            for (CustomerLevel level : levels) {
                String letter = pinyinHelper.toPinyin(level.getLevel());
                if (!TextUtils.isEmpty(letter)) {
                    letter = letter.substring(0, 1).toUpperCase();//获取首字母
                    if(letter.matches("[A-Z]")){
                        level.setSortLetter(letter.toUpperCase());
                        level.setFirstChar(letter.charAt(0));
                    }else{
                        level.setSortLetter("#");
                    }
                }
                datas.add(level);
            }
        }
        return datas;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Hands the click to the analytics agent before dispatching.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                exit();
                break;
            case R.id.rl_sift_time:
                UserTrack.trackClick("sj");
                // The five time choices. The preselected index comes from reportParams.time: week
                // 1, month 2, last month 3, and anything else, including the history choice, 0.
                ArrayList<PopMenuItem> times = new ArrayList<>();
                times.add(new PopMenuItem(false,StringResources.getString(R.string.zuori),null));
                times.add(new PopMenuItem(false,StringResources.getString(R.string.benzhou),null));
                times.add(new PopMenuItem(false, StringResources.getString(R.string.benyue),null));
                times.add(new PopMenuItem(false,StringResources.getString(R.string.shangyue),null));
                times.add(new PopMenuItem(false,StringResources.getString(R.string.lishishuju),null));
                ArrayList<Integer> indexes1 = new ArrayList<>(1);
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    indexes1.add(1);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    indexes1.add(2);
                } else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
                    indexes1.add(3);
                } else {
                    indexes1.add(0);
                }
                // The last argument is the selection type that comes back to
                // onItemSelectionChanged; 1 means time.
                showPopMenu(timeText,times, 1,  null,StringResources.getString(R.string.shijian),indexes1,1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The department tree is built once from the organizations and cached on
                // reportParams for later taps.
                if(reportParams.departmentMenuItem == null){
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false,
                            SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> departments = new ArrayList<>();
                departments.add(reportParams.departmentMenuItem);
                // Indices of the path to the currently selected department code, used to preselect
                // it in the tree menu.
                ArrayList<Integer> indexes = reportParams.findPathIndices(reportParams.code,reportParams.departmentMenuItem);
                showPopMenu(deptText,departments, 11,  null,StringResources.getString(R.string.bumen),indexes,2);
                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                // Preselects the display type: bar 1, form 2, otherwise 0. No item list is passed
                // for this menu; it comes back as type 4.
                ArrayList<Integer> indexes3 = new ArrayList<>();
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    indexes3.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    indexes3.add(2);
                } else {
                    indexes3.add(0);
                }
                showPopMenu(typeText,null, 12,  null,StringResources.getString(R.string.tubiao),indexes3,4);
                break;
            case R.id.tv_click_refresh:
                reloadData();
                break;
            case R.id.rl_sift_level:
                UserTrack.trackClick("fj");
                // Without any loaded levels, no menu is shown.
                if(reportParams.customerlevels != null && reportParams.customerlevels.size() > 0) {
                    ArrayList<PopMenuItem> levels = new ArrayList<>();
                    for (CustomerLevel customerLevel : reportParams.customerlevels) {
                        levels.add(new PopMenuItem(false,customerLevel.getLevel(),null));
                    }
                    // Matches on the display name, because customerlevel holds the name and not
                    // the code.
                    int i = 0;
                    ArrayList<Integer> indexes2 = new ArrayList<>(1);
                    for (i = 0; i < reportParams.customerlevels.size(); i++) {
                        if (reportParams.customerlevels.get(i).getLevel().equals(reportParams.customerlevel)) {
                            break;
                        }
                    }
                    // 未找到当前级别时默认选中第一项
                    if (i >= reportParams.customerlevels.size()) {
                        i = 0;
                    }
                    indexes2.add(i);
                    // Returns as type 3, which stores the chosen display name.
                    showPopMenu(levelText,levels, 1,  null,StringResources.getString(R.string.dengji),indexes2,3);
                }
                break;
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;
            case R.id.iv_menu_pop:
                ReportShareHelper.showMenu(v,this,reportParams);
                break;
            case R.id.tv_location:
                UserTrack.trackClick("dw");
                // Named by class name: the customer map (an older customer module) is not in every build.
                Intent intent = new Intent();
                intent.setClassName(this, "com.talnodex.deprecated._customer.view.impl.CustomerDistriFromNetActivity");
                // Along with a fixed status extra, passes the current level display name, which
                // may be null.
                intent.putExtra("status", 576);
                intent.putExtra("level", reportParams.customerlevel);
                startActivity(intent);
                break;

        }
    }

    /**
     * The type says which menu answered: 1 time, 2 department, 3 level, 4 display type. Types 1–3
     * fall through to dismiss, reload and relabel. Type 4 only swaps the fragment and relabels,
     * with no new load.
     */
    @Override
    public void onItemSelectionChanged(ArrayList value, String values, int type) {

        if (type == 1) {
            String date = (String) value.get(0);
            if(ReportFilter.HISTORY_MONTH.equals(date)){
                // Choosing history opens dialog 0 instead of storing the value, so
                // reportParams.time is left as it was.
                showDialog(0);
                return;
            }
            reportParams.time = date;
        } else if (type == 2) {
            // An empty department selection changes nothing, but still reaches the reload below.
            if(value != null && value.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem) value.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        } else if (type == 3) {
            String level = (String) value.get(0);
            reportParams.customerlevel = level;
        } else if (type == 4) {
            String s = (String) value.get(0);
            reportParams.type = s;
            dismissPopMenu();
            // The fragment is swapped only if one is currently shown; the new type is stored
            // either way.
            if (currentFragment != null && currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    /**
     * Builds bar data scaled against the largest numNew. Example: counts 10, 30, 40 give max 40
     * and percents 25, 75, 100. If every count is 0, 0f/0f is NaN, and the int cast turns each
     * percent into 0.
     */
    final ChartData buildPieChart(List<DeptStatistics> data) {
        float total = 0;
        float max = 0;
        for (DeptStatistics statistics : data) {
            float value = statistics.getNumNew() * 1.0f;
            max = value > max ? value : max;
            total += value;
        }
        ChartData chartData = new ChartData(false);
        ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<String> valueTexts = new ArrayList<>();
        ArrayList<Integer> percents = new ArrayList<>();

        for (DeptStatistics statistics : data) {
            // Label width is half of what remains of 12 characters after the employee count's
            // digits. Example: count 25 has 2 digits, so (12-2)/2 = 5. A type "0" name "ABCDEFG"
            // then becomes "ABCDE(25)". A shorter type "0" name gets the suffix only when the
            // count is non-zero.
            int employeeCount = (12 - ("" + statistics.getEmployeeCount()).length()) / 2;
            String s = statistics.getName().length() > employeeCount ?
                    statistics.getType().equals("0") ? statistics.getName().substring(0, employeeCount) + "(" + statistics.getEmployeeCount() + ")"
                            : statistics.getName().substring(0, employeeCount)
                    : statistics.getType().equals("0") && statistics.getEmployeeCount() != 0 ? statistics.getName() + "(" + statistics.getEmployeeCount() + ")" : statistics.getName();
            xLabels.add(s);
            valueTexts.add("" + statistics.getNumNew());
            // Truncated percent of the maximum, used as the bar length.
            percents.add((int) (statistics.getNumNew() * 1.0f / max * 100f));
        }
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        // A single reference entry, drawn in a fixed grey: StatsFormatter.percentOf(total, max)
        // divided by the number of items.
        entries.add(new BarEntry(StatsFormatter.percentOf(total, max) / data.size(), Color.parseColor("#c1ccd9")));
        chartData.setReferenceEntries(entries);
        chartData.setXLabels(xLabels);
        chartData.setValueTexts(valueTexts);
        chartData.setPercents(percents);
        return chartData;
    }

    /**
     * Keeps the LinkedHashMap's insertion order. For the week filter, each key is shown as a
     * weekday name through DateUtils2, which is where ParseException can come from. Otherwise only
     * the key's last two characters are shown, so a key ending in "17" shows "17". Keys shorter
     * than two characters throw.
     */
    public List<ChartPoint> toChartItems(LinkedHashMap<String,Integer> data) throws ParseException {
        List<ChartPoint> items = new ArrayList<>();
        for(Map.Entry<String,Integer> entry:data.entrySet()){
            String date = entry.getKey();
            String showText = ReportFilter.WEEK.equals(reportParams.time) ? DateUtils2.getWeekdayName(date):date.substring(date.length()-2,date.length());
            ChartPoint item = new ChartPoint();
            item.label = showText;
            item.value = entry.getValue();
            items.add(item);
        }
        return items;
    }
}
