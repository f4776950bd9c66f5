/*
 * Shows one tab per "log" work template, a title for the chosen day, and an organization tree
 * fragment whose entries are marked by whether each employee submitted for that template and day.
 * initViews builds the tabs, refreshData sets the shared state (selectedTime, orgCode,
 * currentTemplate), and loadRecords asks DailyManager for records. The reply comes back as message
 * 30 in handleMessage and is turned into a list of submitted employee codes that updateOrgTree
 * hands to the tree. Tree callbacks (onStatusSelected, onMenuItemSelected) either reload for
 * another code or open one employee's logs, and back navigation first walks up the tree.
 */
package com.talnodex.userdefined.daily;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.treesift.provider.SubmitStateTextProvider;
import com.talnodex.treesift.ui.OrgSingleSelectTreeSiftFragment;
import com.talnodex.userdefined.daily.model.DailyStatusData;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyOrganizationActivity extends UserTrackActivity implements View.OnClickListener,DailyMenuListener {

    private TabLayout tabLayout;
    private TextView titleView;
    private TextView closeView;
    private OrgSingleSelectTreeSiftFragment orgFragment;
    private DailyManager presenter;
    /**
     * Template whose records are loaded; refreshData sets it to the first template, and
     * loadRecords and onMenuItemSelected read it.
     */
    WorkTemplate currentTemplate;
    DatePickerDialog datePicker;
    /**
     * Code of the current search; handleMessage compares it with the code echoed in each reply so
     * replies for an older search are ignored.
     */
    String orgCode="";
    /**
     * Day being shown, in epoch milliseconds; it is sent to the presenter as a decimal string.
     */
    long selectedTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_organization);
        initViews();
    }

    private void initViews() {
        presenter = new DailyManager(uiHandler);
        findViewById(R.id.top_left_text).setOnClickListener(this);
        ImageView buttonFilter = (ImageView) findViewById(R.id.top_right_text);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        buttonFilter.setImageResource(R.drawable.daily_bytime);
        buttonFilter.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        List<WorkTemplate> templates = loadTemplates();
        // With no templates, initViews stops here, so no data is loaded and no tree fragment is
        // added.
        if (!templates.isEmpty()) {
            for (WorkTemplate workTemplate : templates) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(workTemplate.getTemplateName());
                tab.setTag(workTemplate);
                tabLayout.addTab(tab);
            }
        } else {
            return;
        }

        // With more than four tabs each tab gets at least a quarter of the screen width and the
        // strip scrolls; on a 1080 px wide screen that is 270 px, so four tabs show at once.
        if (tabLayout.getTabCount() > 4) {
            int screenWidth = DensityUtil2.getScreenSize(this)[0];
            int tabWidth = screenWidth / 4;
            // Writes a private TabLayout field by reflection; if the field is missing, the
            // exception is printed and the default width stays.
            setTabLayoutField(tabLayout, "mRequestedTabMinWidth", tabWidth);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            // Four or fewer tabs share the full width equally.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // 默认最大宽度为2000，比较宽。
            setTabLayoutField(tabLayout, "mRequestedTabMaxWidth", 2000);
        }
        // The reflected fields change without the view noticing, so a redraw and a new layout pass
        // are requested.
        tabLayout.invalidate();
        tabLayout.requestLayout();
        tabLayout.setOnTabSelectedListener(new OrganizationTabListener(this));
        // Must run before loadRecords, which calls getTemplateId on currentTemplate.
        refreshData();
        loadRecords(currentTemplate,orgCode,selectedTime+"",true);
        // The fragment is added only after the first load, so that load's updateOrgTree call does
        // nothing and the fragment starts with an empty selection instead.
        initOrgFragment(new ArrayList<String>());
    }

    private void refreshData() {
        selectedTime = System.currentTimeMillis();
        updateTitle();
        orgCode = getSearchOrgCode();
        List<WorkTemplate> templates = loadTemplates();
        if (!templates.isEmpty()) {
            currentTemplate = templates.get(0);
        }
    }

    /**
     * Replaces the tree's status provider with one built from the given codes. ifFromDateSelect is
     * passed on to refreshSelection. Nothing happens while orgFragment is still null.
     */
    private void updateOrgTree(List<String> empCodes,boolean ifFromDateSelect,boolean isChecked) {
        if (orgFragment != null) {
            orgFragment.setSelectListener(new SubmitStateTextProvider(empCodes,isChecked));
            orgFragment.refreshSelection(ifFromDateSelect);
        }
    }

    /**
     * For a system admin the tree is rooted at the user's organization, unless that code is "-1"
     * and the user is the owner; every other case uses an empty root code.
     */
    private void initOrgFragment(List<String> selectedEmps) {
        String organizationCode = "";
        if (!ApiConfig.isNotSysAdmin()) {
            organizationCode = UserInfo.getUserInfo().getOrgCode();
            if ("-1".equals(organizationCode) && ApiConfig.isOwner()) {
                organizationCode = "";
            }
        }
        // A fragment already registered under this tag, for example after recreation, is reused.
        // Both branches set the listener and callback again, so the fragment reports to this
        // activity either way.
        orgFragment = (OrgSingleSelectTreeSiftFragment) getSupportFragmentManager().findFragmentByTag(DailyOrganizationActivity.class.getSimpleName());
        if (orgFragment == null) {
            orgFragment = OrgSingleSelectTreeSiftFragment.newInstance(organizationCode);
            orgFragment.setSelectListener(new SubmitStateTextProvider(selectedEmps,false));
            orgFragment.setItemCallback(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, orgFragment, DailyOrganizationActivity.class.getSimpleName());
            // commitAllowingStateLoss does not throw after the activity's state has been saved,
            // though the transaction may then be lost.
            transaction.commitAllowingStateLoss();
        } else {
            orgFragment.setSelectListener(new SubmitStateTextProvider(selectedEmps,false));
            orgFragment.setItemCallback(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, orgFragment, DailyOrganizationActivity.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void setTabLayoutField(TabLayout tabLayout, String fieldName, int fieldValue) {
        try {
            Field field = TabLayout.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.setInt(tabLayout, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<WorkTemplate> loadTemplates() {
        // Returns a fresh list of the "log" templates so the caller can use it without touching
        // TemplateManager's own list.
        return new ArrayList<>(TemplateManager.getInstance().listTemplates("log"));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                // The left button first tries to move the tree up one level and closes the screen
                // only when there is no level to go back to.
                if (!isTreeFragmentBackHandled()) {
                    this.finish();
                }
                break;
            case R.id.top_right_text:
                // 选择时间
                showDatePicker(selectedTime);
                break;
            case R.id.tv_close:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the date picker at the year, month and day of the given time. It cannot be cancelled,
     * so it is closed only through its own buttons. OrganizationDateListener receives the
     * calendar.
     */
    private void showDatePicker(long selectedTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(selectedTime));
        datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new OrganizationDateListener(this, calendar), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setCancelable(false);
        VdsAgent.showDialog(datePicker);
    }

    final void updateTitle() {
        // The title is the relative day text for selectedTime followed by the log suffix string.
        String time = DateUtils2.formatRelativeDay(this.selectedTime);
        titleView.setText(time + StringResources.getString(R.string.rizhi));
    }

    /**
     * A system admin searches by their organization code, or by an empty code when that code is
     * "-1" and they are the owner. Any other user searches by the enterprise code, while
     * initOrgFragment roots their tree at an empty code.
     */
    private String getSearchOrgCode() {
        String organizationCode = "";
        if (!ApiConfig.isNotSysAdmin()) {
            organizationCode = UserInfo.getUserInfo().getOrgCode();
            if (!("-1".equals(organizationCode) && ApiConfig.isOwner())) {
                return organizationCode;
            }
        } else {
            return UserInfo.getUserInfo().getEntCode();
        }
        return "";
    }

    /**
     * currentTemplate must not be null. The old marks are cleared first, with an empty, unchecked
     * selection, so the previous day's state is not shown while the new request runs.
     */
    final void loadRecords(WorkTemplate currentTemplate, String organizationCode, String targetTime, boolean ifFromDateSelect) {
        updateOrgTree(new ArrayList<String>(),ifFromDateSelect,false);
        presenter.loadPageFlagged(currentTemplate.getTemplateId(), targetTime, organizationCode,ifFromDateSelect);
    }

    /**
     * Keeps the empl_code of each submitted record, duplicates included, and marks the tree with
     * checked set to true.
     */
    private void selectEmployees(List<DailyStatusData> records,boolean ifFromDateSelect) {
        List<String> selectedEmployees = new ArrayList<>();
        for(DailyStatusData item:records) {
            if (item.isSubmitted()) {
                selectedEmployees.add(item.empl_code);
            }
        }
        updateOrgTree(selectedEmployees,ifFromDateSelect,true);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 30:
                Bundle bundle = msg.getData();
                String currentOrgCode = bundle.getString("searchOrgCode");
                // Example: the user switches from organization A to B before A's reply arrives;
                // the reply carries A, orgCode is now B, so it is only logged and dropped.
                if(!orgCode.equals(currentOrgCode)){
                    Logger.info("DailyOrganizationActivity","empCode前后不一致");
                    return;
                }
                // The "gotoRoot" flag in the reply becomes the ifFromDateSelect passed to the
                // tree.
                boolean ifFromDateSelect = bundle.getBoolean("gotoRoot");
                selectEmployees((List<DailyStatusData>) msg.obj,ifFromDateSelect);
                break;
            case 33:
                Toast toast = Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMenuItemSelected(PopMenuItem org) {
        // Only leaf items open a detail screen; items with children do nothing here.
        if (!org.isHasChild()) {
            // When the chosen item is the current user, the intent carries type "1" and no
            // employee code; anyone else gets type "0" plus their employee code.
            if(UserInfo.getUserInfo().getUid().equals(org.getUid())) {
                Intent intent = new Intent();
                intent.setClass(DailyOrganizationActivity.this, DailyByEmployeeActivity.class);
                intent.putExtra("name", org.getName() + StringResources.getString(R.string.de) + currentTemplate.getTemplateName());
                intent.putExtra("templateId", currentTemplate.getTemplateId());
                intent.putExtra("uid", org.getUid());
                intent.putExtra("type", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(DailyOrganizationActivity.this, DailyByEmployeeActivity.class);
                intent.putExtra("name", org.getName() + StringResources.getString(R.string.de) + currentTemplate.getTemplateName());
                intent.putExtra("employeeCode", org.getCode());
                intent.putExtra("templateId", currentTemplate.getTemplateId());
                intent.putExtra("uid", org.getUid());
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onStatusSelected(String empCode) {
        presenter.cancelLoad();
        orgCode = empCode;
        loadRecords(currentTemplate, orgCode, selectedTime+"",false);
    }

    private boolean isTreeFragmentBackHandled() {
        // Reports false when there is no tree fragment, so the caller falls back to closing the
        // screen.
        return orgFragment != null ? orgFragment.goBack() : false;
    }

    @Override
    public void onBackPressed() {
        if (!isTreeFragmentBackHandled()) {
            super.onBackPressed();
        }
    }

}
