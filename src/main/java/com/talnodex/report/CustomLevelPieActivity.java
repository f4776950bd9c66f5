/*
 * Runs the customer-level report screen: a BaseReportActivity subclass whose overridden hooks load
 * the layout, bind views, wire clicks and fill the filter labels, with a bar chart fragment and a
 * table fragment for the data. Every filter lives in the shared reportParams object. Clicks on the
 * time, department, level and type rows open pop menus through showPopMenu. Each menu passes a
 * number (1 to 4) that onItemSelectionChanged uses to tell which filter changed before it updates
 * reportParams, reloads and refreshes the labels. reportParams is saved under "SIFT" and restored
 * with the instance state.
 */
package com.talnodex.report;

import android.content.Intent;
import android.os.Bundle;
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
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.customer.CustomerLevelBarFragment;
import com.talnodex.report.module.customer.CustomerLevelFormFragment;
import com.talnodex.report.module.customer.CustomerLevelReportHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@NickName("khzlfxbb")
public class CustomLevelPieActivity extends BaseReportActivity implements View.OnClickListener {

    /**
     * Built in initViews from the shared reportParams, with null as its first constructor
     * argument.
     */
    CustomerLevelReportHelper presenter;

    /**
     * Supplies no Handler to the base class.
     */
    @Override
    protected Handler createHandler() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_customer_level_all;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Holds a level code, or the unclassified label, passed in by the caller. It stays null
        // when the extra is absent, and then loadCustomerLevels selects no initial level.
        initialLevel = getIntent().getStringExtra("level");
    }

    @Override
    protected void initViews() {
        presenter = new CustomerLevelReportHelper(null, reportParams);
    }

    private TextView top_left_img;
    private RelativeLayout rl_sift_time;
    private RelativeLayout rl_sift_dep;
    private RelativeLayout rl_sift_level;
    private RelativeLayout rl_sift_type;
    private TextView tv_sift_time;
    private TextView tv_sift_dep;
    private TextView tv_sift_level;
    private TextView tv_sift_type;
    private ImageView iv_location;
    private TextView tv_location;
    private ImageView iv_menu_pop;
    private TextView tv_click_refresh;
    private View rl_report_bottom;

    @Override
    protected void loadExtras() {
        top_left_img = (TextView) findViewById(R.id.top_left_imgBtn);
        rl_sift_time = (RelativeLayout) findViewById(R.id.rl_sift_time);
        rl_sift_dep = (RelativeLayout) findViewById(R.id.rl_sift_dep);
        rl_sift_level = (RelativeLayout) findViewById(R.id.rl_sift_level);
        rl_sift_type = (RelativeLayout) findViewById(R.id.rl_sift_type);
        tv_sift_time = (TextView) findViewById(R.id.tv_sift_time);
        tv_sift_dep = (TextView) findViewById(R.id.tv_sift_dep);
        tv_click_refresh = (TextView) findViewById(R.id.tv_click_refresh);
        tv_sift_level = (TextView) findViewById(R.id.tv_sift_level);
        tv_sift_type = (TextView) findViewById(R.id.tv_sift_type);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        tv_location = (TextView) findViewById(R.id.tv_location);
        iv_menu_pop = (ImageView) findViewById(R.id.iv_menu_pop);
        // popContainer is the inherited overlay behind the pop menus; clicking it dismisses the
        // open menu.
        popContainer = findViewById(R.id.sift_zhezhao);
        rl_report_bottom = findViewById(R.id.rl_report_bottom);
    }

    @Override
    protected void initContent() {
        top_left_img.setOnClickListener(this);
        rl_sift_time.setOnClickListener(this);
        rl_sift_dep.setOnClickListener(this);
        rl_sift_type.setOnClickListener(this);
        rl_sift_level.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_menu_pop.setOnClickListener(this);
        popContainer.setOnClickListener(this);
        tv_click_refresh.setOnClickListener(this);
    }

    @Override
    protected BaseReportFragment createChartFragment() {
        return new CustomerLevelBarFragment();
    }

    @Override
    protected BaseReportFragment createTableFragment() {
        return new CustomerLevelFormFragment();
    }

    /**
     * Read only by loadCustomerLevels, which turns it into display text in
     * reportParams.customerlevel.
     */
    private String initialLevel;

    @Override
    protected void initData() {
        // Levels are built only when reportParams has none yet, so a filter object that already
        // carries levels keeps them.
        loadCustomerLevels();

        // The department row is shown only for department-scoped reports.
        if (reportParams.isDept) {
            rl_sift_dep.setVisibility(View.VISIBLE);
        } else {
            rl_sift_dep.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupEvents() {
        // A history-month filter shows the formatted chosen month instead of the raw time key.
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time)) {
            tv_sift_time.setText(DensityUtil2.formatHistoryMonth(reportParams.history_month));
        } else {
            tv_sift_time.setText(reportParams.time);
        }
        // The department label is written only for owners; otherwise the row keeps its layout
        // text.
        if (reportParams.isOwner) {
            tv_sift_dep.setText(reportParams.department);
        }
        tv_sift_level.setText(reportParams.customerlevel);
        tv_sift_type.setText(reportParams.type);
    }

    /**
     * Fills reportParams.customerlevels with the level dictionary and customerlevelsMap with code
     * to display text. Both are rebuilt only when the list is null or empty, so in the other case
     * the caller's initialLevel is not applied either.
     */
    private void loadCustomerLevels() {
        if (reportParams.customerlevels == null || reportParams.customerlevels.size() == 0) {
            reportParams.customerlevels = new ArrayList<CustomerLevel>();
            reportParams.customerlevelsMap = new HashMap<String, String>();
            List<DictInfo> levelDicts = new CustomerDictProvider(SOSApplication.getInstance()).getLevelDicts();
            for (DictInfo dict : levelDicts) {
                CustomerLevel level = new CustomerLevel();
                level.setLevel(dict.getText());
                // the unclassified level is stored under the code "-NaN-"
                level.setCode(StringResources.getString(R.string.weifenji).equals(dict.getCode()) ? "-NaN-" : dict.getCode());
                reportParams.customerlevels.add(level);
                // The map is keyed by code, so if two dictionary entries share a code the later
                // text wins.
                reportParams.customerlevelsMap.put(level.getCode(), level.getLevel());
            }

            // the first entry stays in front, the rest get their sort letters
            if (reportParams.customerlevels.size() > 1) {
                // With four levels, index 0 is held back, indices 1 to 3 get their sort letters,
                // and the list is rebuilt as index 0 followed by those three in their original
                // order; no reordering happens here.
                ArrayList<CustomerLevel> pinyinLevels = sortLevelsByInitial(reportParams.customerlevels.subList(1, reportParams.customerlevels.size()));
                CustomerLevel onfiled = reportParams.customerlevels.get(0);
                reportParams.customerlevels = new ArrayList<CustomerLevel>();
                reportParams.customerlevels.add(onfiled);
                reportParams.customerlevels.addAll(pinyinLevels);
            }

            // Example: an initialLevel equal to the unclassified label becomes "-NaN-" and
            // resolves to that entry's display text. A code missing from the map sets
            // customerlevel to null.
            if (!TextUtils.isEmpty(initialLevel)) {
                if (StringResources.getString(R.string.weifenji).equals(initialLevel)) {
                    initialLevel = "-NaN-";
                }
                reportParams.customerlevel = reportParams.customerlevelsMap.get(initialLevel);
            }
        }
    }

    /**
     * Gives each level a sort letter from the first letter of its pinyin and returns the levels in
     * a new list in input order. It changes the passed objects themselves. A null input returns an
     * empty list.
     */
    private ArrayList<CustomerLevel> sortLevelsByInitial(List<CustomerLevel> levels) {
        ArrayList<CustomerLevel> ls = new ArrayList<CustomerLevel>();
        if (levels != null) {
            PinyinHelper helper = PinyinHelper.getInstance();
            for (CustomerLevel level : levels) {
                String letter = helper.toPinyin(level.getLevel());
                if (!TextUtils.isEmpty(letter)) {
                    // If toPinyin returns "gold", result is "G", which sets both sortLetter and
                    // firstChar. A non-letter first character gives "#" and leaves firstChar
                    // untouched. An empty pinyin leaves both fields untouched.
                    String result = letter.substring(0, 1).toUpperCase();
                    if (result.matches("[A-Z]")) {
                        level.setSortLetter(result.toUpperCase());
                        level.setFirstChar(result.charAt(0));
                    } else {
                        level.setSortLetter("#");
                    }
                }
                ls.add(level);
            }
        }
        return ls;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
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
                ArrayList<PopMenuItem> timeItems = new ArrayList<PopMenuItem>();

                timeItems.add(new PopMenuItem(false, StringResources.getString(R.string.zuori), null));
                timeItems.add(new PopMenuItem(false, StringResources.getString(R.string.benzhou), null));
                timeItems.add(new PopMenuItem(false, StringResources.getString(R.string.benyue), null));
                timeItems.add(new PopMenuItem(false, StringResources.getString(R.string.shangyue), null));
                timeItems.add(new PopMenuItem(false, StringResources.getString(R.string.lishishuju), null));

                // Preselects the entry matching the current time filter. Yesterday, history month
                // and any other value all fall to position 0.
                ArrayList<Integer> positions = new ArrayList<Integer>(1);
                if (ReportFilter.WEEK.equals(reportParams.time)) {
                    positions.add(1);
                } else if (ReportFilter.MONTH.equals(reportParams.time)) {
                    positions.add(2);
                } else if (ReportFilter.LAST_MONTH.equals(reportParams.time)) {
                    positions.add(3);
                } else {
                    positions.add(0);
                }

                // The final 1 is the menu number that onItemSelectionChanged treats as the time
                // filter.
                showPopMenu(tv_sift_time, timeItems, 1, null, StringResources.getString(R.string.shijian), positions, 1);
                break;
            case R.id.rl_sift_dep:
                UserTrack.trackClick("bm");
                // The root department menu is built on first open and then reused from
                // reportParams.
                if (reportParams.departmentMenuItem == null) {
                    reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
                }
                ArrayList<PopMenuItem> deps = new ArrayList<PopMenuItem>();
                deps.add(reportParams.departmentMenuItem);
                // Preselects the path through the department tree that leads to the current
                // department code.
                ArrayList<Integer> ids = reportParams.findPathIndices(reportParams.code, reportParams.departmentMenuItem);
                showPopMenu(tv_sift_dep, deps, 11, null, StringResources.getString(R.string.bumen), ids, 2);
                break;
            case R.id.rl_sift_type:
                UserTrack.trackClick("tb");
                ArrayList<Integer> itemIds = new ArrayList<Integer>();
                if (ReportFilter.BAR.equals(reportParams.type)) {
                    itemIds.add(1);
                } else if (ReportFilter.FORM.equals(reportParams.type)) {
                    itemIds.add(2);
                } else {
                    itemIds.add(0);
                }
                // No items are passed for the type menu. The preselected index is 1 for bar, 2 for
                // form and 0 otherwise.
                showPopMenu(tv_sift_type, null, 12, null, StringResources.getString(R.string.tubiao), itemIds, 4);
                break;
            case R.id.tv_click_refresh:
                reloadData();
                break;
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;
            case R.id.tv_location:
                UserTrack.trackClick("dw");
                // Named by class name: the customer map (an older customer module) is not in every build.
                Intent intent = new Intent();
                // Opens the map activity by class name with the current level's display text as
                // the "level" extra.
                intent.setClassName(this, "com.talnodex.deprecated._customer.view.impl.CustomerDistriFromNetActivity");
                intent.putExtra("status", 569);
                intent.putExtra("level", reportParams.customerlevel);
                startActivity(intent);
                break;
            case R.id.rl_sift_level:
                UserTrack.trackClick("fj");
                // The level menu opens only after levels have been loaded.
                if (reportParams.customerlevels != null && reportParams.customerlevels.size() > 0) {
                    ArrayList<PopMenuItem> levels = new ArrayList<PopMenuItem>();
                    for (CustomerLevel level : reportParams.customerlevels) {
                        levels.add(new PopMenuItem(false, level.getLevel(), null));
                    }

                    ArrayList<Integer> positions1 = new ArrayList<Integer>(1);
                    int pos = 0;
                    // Matches by display text. With no match, pos stays 0 and the first level is
                    // highlighted.
                    for (int i = 0; i < reportParams.customerlevels.size(); i++) {
                        if (reportParams.customerlevels.get(i).getLevel().equals(reportParams.customerlevel)) {
                            pos = i;
                            break;
                        }
                    }
                    positions1.add(pos);
                    showPopMenu(tv_sift_level, levels, 1, null, StringResources.getString(R.string.dengji), positions1, 3);
                }
                break;
        }
    }


    /**
     * level is the menu number given to showPopMenu: 1 time, 2 department, 3 customer level, 4
     * chart type. path.get(0) is a String for menus 1, 3 and 4 and a PopMenuItem for menu 2.
     */
    @Override
    public void onItemSelectionChanged(ArrayList path, String colId, int level) {
        if (level == 1) {
            String time = (String) path.get(0);
            // Choosing history month opens dialog 0 and returns early, leaving the time filter,
            // the menu and the data as they were.
            if (ReportFilter.HISTORY_MONTH.equals(time)) {
                showDialog(0);
                return;
            } else {
                reportParams.time = time;
            }
        } else if (level == 2) {
            // An empty path leaves the department unchanged but still falls through to the reload
            // below.
            if (path != null && path.size() > 0) {
                reportParams.isDept = true;
                PopMenuItem item = (PopMenuItem) path.get(0);
                reportParams.department = item.getName();
                reportParams.code = item.getCode();
            }
        } else if (level == 3) {
            String level1 = (String) path.get(0);
            reportParams.customerlevel = level1;
        } else if (level == 4) {
            // A type change only swaps the visible fragment and relabels. It returns before the
            // reload, since the data is unchanged.
            String type = (String) path.get(0);
            reportParams.type = type;
            dismissPopMenu();
            if (currentFragment != null && currentFragment.isVisible()) {
                switchFragment();
            }
            setupEvents();
            return;
        }

        // The menu is dismissed first, then data reloads with the updated reportParams, then the
        // labels are rewritten to match.
        dismissPopMenu();
        reloadData();
        setupEvents();
    }

    @Override
    protected CancelCleanupTask createLoadTask() {
        return new CustomLevelPieTask(this);
    }


    /**
     * Turns each map entry into a ChartPoint in the map's iteration order. For the week filter the
     * key is formatted as a weekday, and any ParseException from that passes to the caller.
     * Otherwise the label is the key's last two characters, so a key ending in "17" is labelled
     * "17". Keys must be at least two characters long and values must be non-null for unboxing.
     */
    public List<ChartPoint> toChartEntries(LinkedHashMap<String, Integer> items) throws ParseException {
        List<ChartPoint> entries = new ArrayList<ChartPoint>();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            int v = entry.getValue();
            String key = entry.getKey();
            String localizedDate = ReportFilter.WEEK.equals(reportParams.time) ? DateUtils2.formatWeekDay(key) : key.substring(key.length() - 2, key.length());
            ChartPoint chartPoint = new ChartPoint();
            chartPoint.label = localizedDate;
            chartPoint.value = v;

            entries.add(chartPoint);
        }
        return entries;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the whole filter so that a recreated activity reopens with the same selections.
        outState.putSerializable("SIFT", reportParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // The current filter is replaced only when a saved one is present in the bundle.
        if (state.getSerializable("SIFT") != null) {
            reportParams = (ReportFilter) state.getSerializable("SIFT");
        }
        super.onRestoreInstanceState(state);
    }
}
