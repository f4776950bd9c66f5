/*
 * Base for report screens. onCreate runs a fixed chain of hooks (createHandler, layout,
 * initParams, initViews, loadExtras, initContent, setupFragments, initData, setupEvents), and
 * onNewIntent reruns most of them against the new intent. Data loads through a cancellable task
 * from createLoadTask; it starts on the first resume and again on each reloadData, which cancels
 * any task still running. A chart fragment and a table fragment share one container, and
 * switchFragment decides which one shows from reportParams.type. A pop menu and a month picker
 * dialog edit the filter, and the back key closes an open menu before it exits.
 */
package com.talnodex.report;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.DatePickerBuilder;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseReportActivity extends UserTrackActivity implements PopMenuSelectListener {
    protected boolean initialized = false;
    /**
     * Starts true so that only the first onResume loads data; onResume clears it.
     */
    protected boolean needsRefresh = true;

    /**
     * Handed to the progress dialog in showLoading as its cancel callback.
     */
    private final CancelCallback loadingListener = new LoadTaskCancelListener(this);
    /**
     * The one running load. reloadData cancels it before replacing it, and onDestroy and
     * cancelLoadTask cancel it and clear the field.
     */
    protected CancelCleanupTask loadTask;
    public BaseReportFragment chartFragment;
    public BaseReportFragment tableFragment;
    /**
     * Always either chartFragment or tableFragment. switchFragment flips it and
     * showCurrentFragment shows it.
     */
    protected Fragment currentFragment;
    @SuppressWarnings("unused")
    private static final String TAG = BaseReportActivity.class.getSimpleName();
    /**
     * initParams reads this from the intent's "LocationSift" extra, or builds a default filter
     * when the extra is absent. switchFragment reads its type and onCreateDialog reads its time
     * fields.
     */
    public ReportFilter reportParams;
    /**
     * Comes from createHandler. Its pending callbacks and messages are dropped on pause and on
     * destroy.
     */
    protected Handler handler;

    //下拉菜单
    protected PopMenuFragment popMenu = null;
    //浮动层容器
    protected View popContainer;
    //标识当前选中项索引
    protected int selectedIndex;
    //当前选中项内容
    protected TextView selectedTextView;
    /**
     * Each menu show or dismiss starts a new transaction here and commits it at once.
     */
    protected FragmentTransaction transaction;

    /**
     * reloadData calls this on every reload and runs the returned task straight away with
     * executeOnPool.
     */
    protected abstract CancelCleanupTask createLoadTask();

    protected abstract BaseReportFragment createChartFragment();

    protected abstract BaseReportFragment createTableFragment();

    /**
     * The layout must contain R.id.report_charts_content, the container that setupFragments fills.
     */
    protected abstract int getLayoutId();

    protected abstract Handler createHandler();

    protected abstract void loadExtras();

    protected abstract void initData();

    protected abstract void initContent();

    protected abstract void setupEvents();

    public ReportFilter getReportParams() {
        return reportParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The handler exists before any hook runs, reportParams is set before
        // loadExtras and initContent, and both fragments exist before initData.
        super.onCreate(savedInstanceState);
        handler = createHandler();
        setContentView(getLayoutId());
        initParams();
        initViews();
        loadExtras();
        initContent();
        setupFragments();
        initData();
        setupEvents();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The setup hooks rerun against the new intent, but createHandler, setContentView and
        // initViews are skipped, so the handler and views are kept.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The new intent replaces the old one, so initParams() reads its "LocationSift" extra.
        setIntent(intent);
        initParams();
        loadExtras();
        initContent();
        // No fragments are added when the container already holds one. The existing chart and
        // table are reused, and currentFragment goes back to the chart.
        setupFragments();
        initData();
        setupEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes don't reload; call reloadData for that.
        if (needsRefresh) {
            needsRefresh = false;
            onFirstResume();
        }
    }

    @Override
    protected void onPause() {
        // Closing the menu and dropping queued handler work keeps them from acting while the
        // screen is paused.
        dismissPopMenu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The running load is cancelled with interruption before the handler and fragments are
        // torn down.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(chartFragment != null){
            // commitAllowingStateLoss is needed because instance state may already be saved by the
            // time onDestroy runs.
            getSupportFragmentManager().beginTransaction().remove(chartFragment).commitAllowingStateLoss();
            chartFragment = null;
        }
        if(tableFragment != null){
            getSupportFragmentManager().beginTransaction().remove(tableFragment).commitAllowingStateLoss();
            tableFragment = null;
        }
        super.onDestroy();
    }

    protected void initParams() {
        // With no extra, an admin or owner gets a BAR, YEST filter whose fifth argument is true;
        // everyone else gets the same filter with false.
        reportParams = getIntent().getParcelableExtra("LocationSift");
        if (reportParams == null) {
            if (ApiConfig.isAdminOrOwner()) {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.YEST, "", "", true, false);
            } else {
                reportParams = new ReportFilter(ReportFilter.BAR, ReportFilter.YEST, "", "", false, false);
            }
        }
    }

    /**
     * An empty hook, run only from onCreate. popContainer is never set in this class, so a
     * subclass must assign it before showPopMenu or dismissPopMenu uses it.
     */
    protected void initViews() {

    }

    protected void setupFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // New fragments are created and added only when the container is still empty.
        if (fm.findFragmentById(R.id.report_charts_content) == null) {
            chartFragment = createChartFragment();
            tableFragment = createTableFragment();
            // The table is added hidden and the chart visible in one commit, so the chart appears
            // first.
            fm.beginTransaction()
                    .add(R.id.report_charts_content, tableFragment).hide(tableFragment)
                    .add(R.id.report_charts_content, chartFragment)
                    .commitAllowingStateLoss();
        }
        // The chart starts as the current fragment, matching the one left visible.
        currentFragment = chartFragment;
    }

    protected void addChartFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (chartFragment == null) {
            chartFragment = createChartFragment();
        }
        // The fragment is added hidden; switchFragment or showCurrentFragment decides when it
        // shows.
        ft.add(R.id.report_charts_content, chartFragment).hide(chartFragment);
        ft.commitAllowingStateLoss();
    }

    protected void addTableFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (tableFragment == null) {
            tableFragment = createTableFragment();
        }
        ft.add(R.id.report_charts_content, tableFragment).hide(tableFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * With the chart current and reportParams.type FORM, the chart is hidden, the table slides in
     * from the right and becomes current. With the table current and type BAR, it switches back.
     * Any other combination changes nothing before showCurrentFragment runs.
     */
    protected void switchFragment() {
        // Whichever fragment field is still null gets a new fragment, added hidden, before the
        // switch.
        if (chartFragment == null) {
            addChartFragment();
        }
        if (tableFragment == null) {
            addTableFragment();
        }
        if (currentFragment == null) {
            currentFragment = chartFragment;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment == chartFragment &&
                ReportFilter.FORM.equals(reportParams.type)) {
            ft.setCustomAnimations(R.anim.short_menu_pop_right_in,
                    R.anim.short_menu_pop_left_out);
            ft.hide(chartFragment).show(tableFragment).commitAllowingStateLoss();
            currentFragment = tableFragment;
        } else if (currentFragment == tableFragment &&
                ReportFilter.BAR.equals(reportParams.type)) {
            ft.setCustomAnimations(R.anim.short_menu_pop_left_in,
                    R.anim.short_menu_pop_right_out);
            ft.hide(tableFragment).show(chartFragment).commitAllowingStateLoss();
            currentFragment = chartFragment;
        }
        showCurrentFragment();
    }

    protected void showCurrentFragment() {
        // The isVisible check skips a show transaction when the fragment is already visible.
        if (currentFragment != null && !currentFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
        }
    }

    public void hideCurrentFragment() {
        if (currentFragment != null && currentFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    protected void onFirstResume() {
        reloadData();
    }

    /**
     * The old task is cancelled with interruption, and the field then holds a fresh task.
     */
    public void reloadData() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = createLoadTask();
        loadTask.executeOnPool();
    }


    public void showLoading(String text) {
        // When this activity is embedded in a parent, the dialog goes through the parent's
        // DialogManager. dismissLoading and isLoading make the same choice, so all three reach the
        // same dialog.
        if (getParent() != null) {
            DialogManager.getInstance(getParent()).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), text, loadingListener);
            DialogManager.getInstance(getParent()).setCancelable(true);
        } else {
            DialogManager.getInstance(this).showCancelableProgressDialog(
                    StringResources.getString(R.string.qingshaohou___), text, loadingListener);
            DialogManager.getInstance(this).setCancelable(true);
        }
    }

    public void dismissLoading() {
        if (getParent() != null) {
            DialogManager.getInstance(getParent()).dismissProgressDialog();
        } else {
            DialogManager.getInstance(this).dismissProgressDialog();
        }
    }

    public boolean isLoading() {
        if (getParent() != null) {
            return DialogManager.getInstance(getParent()).isShowing();
        } else {
            return DialogManager.getInstance(this).isShowing();
        }
    }

    /**
     * Unlike reloadData, this leaves loadTask null until the next reload.
     */
    protected void cancelLoadTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    /**
     * 显示下拉选择框，与当前已显示的菜单标识相同时关闭下拉选择框
     *
     * @param selectedTextView 被点击View
     * @param menuData         数据源
     * @param dataIndex        选中数据索引
     * @param selectedIndex    下拉菜单标识
     */
    protected void showPopMenu(TextView selectedTextView, ArrayList<PopMenuItem> menuData, int menuStyle,
                               SparseArray<Integer> itemHeight, String header, ArrayList<Integer> dataIndex, int selectedIndex) {
        // Works as a toggle keyed by selectedIndex: tapping the tab with index 2 opens its menu
        // and stores 2, and tapping it again matches and closes it. dismissPopMenu resets the
        // field to 0, so 0 marks that no menu is open, and a call with selectedIndex 0 never opens
        // a menu.
        if (this.selectedIndex != selectedIndex) {
            // The previously selected tab gets its normal look back before the new tab is stored
            // and highlighted.
            updateTabStyle(true);
            this.selectedTextView = selectedTextView;
            updateTabStyle(false);
            this.selectedIndex = selectedIndex;
            transaction = getSupportFragmentManager().beginTransaction();
            //动画效果
            transaction.setCustomAnimations(R.anim.short_menu_pop_in, 0);
            if (popMenu == null) {
                popMenu = new PopMenuFragment();
                popMenu.setData(menuData, menuStyle, itemHeight, header, selectedIndex);
                if (dataIndex == null) {
                    // Both branches call the ArrayList overload; the cast lets a null argument
                    // pick it.
                    popMenu.setSelectedPositions((ArrayList<Integer>) null);
                } else {
                    popMenu.setSelectedPositions(dataIndex);
                }
                popMenu.setOnSelectListener(this);
                transaction.add(R.id.popFragment, popMenu).commitAllowingStateLoss();
                popContainer.setVisibility(View.VISIBLE);
            } else {
                // Removing the old menu and replacing it in the same transaction puts the new menu
                // in its place with a single commit.
                transaction.remove(popMenu);
                popMenu = new PopMenuFragment();
                popMenu.setData(menuData, menuStyle, itemHeight, header, selectedIndex);
                if (dataIndex == null) {
                    popMenu.setSelectedPositions((ArrayList<Integer>) null);
                } else {
                    popMenu.setSelectedPositions(dataIndex);
                }
                popMenu.setOnSelectListener(this);
                transaction.replace(R.id.popFragment, popMenu).commitAllowingStateLoss();
                popContainer.setVisibility(View.VISIBLE);
            }
        } else {
            dismissPopMenu();
        }
    }

    /**
     * An empty default; a subclass overrides it to act on the picked items.
     */
    @Override
    public void onSelectionChanged(ArrayList<Integer> selectedItems, int requestCode) {
    }

    /**
     * Returns true only when a menu was open and has now been removed. onKeyDown uses this to tell
     * whether back should exit.
     */
    protected boolean dismissPopMenu() {
        if (popMenu != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(popMenu).commitAllowingStateLoss();
            updateTabStyle(true);
            popContainer.setVisibility(View.GONE);
            PopMenuFragment.clearInstance();
            popMenu = null;
            selectedIndex = 0;
            return true;
        }
        return false;
    }

    /**
     * true gives the normal color with a down arrow, false gives the red color with an up arrow.
     * Nothing happens when no tab has been selected yet.
     */
    protected void updateTabStyle(boolean showDrawableDown) {
        if (selectedTextView != null) {
            if (showDrawableDown) {
                selectedTextView.setTextColor(getResources().getColor(R.color.tabbar_text_normal));
                Drawable drawable_ChecklistDown = getResources().getDrawable(R.drawable.temp_down);
                selectedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_ChecklistDown, null);
            } else {
                selectedTextView.setTextColor(getResources().getColor(R.color.main_red));
                Drawable drawable_ChecklistUp = getResources().getDrawable(R.drawable.public_icon_redup);
                selectedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_ChecklistUp, null);
            }
        }
    }

    protected void exit() {
        this.finish();
    }

    /**
     * Called when loading the report failed; screens that show an error view override it.
     */
    protected void onLoadFailed() {
    }


    /**
     * The picker opens on the current month, or on the month in history_month when the time filter
     * is HISTORY_MONTH. That value is split on "-" into a year part and a month part, so both
     * parts must be present.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        int fifteenStart = -1;
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        if (ReportFilter.HISTORY_MONTH.equals(reportParams.time) && !TextUtils.isEmpty(reportParams.history_month)) {
            String[] history_month = reportParams.history_month.split("-");
            year = StatsFormatter.toInt(history_month[0]);
            // Calendar months start at 0, so a month part of 3 becomes 2.
            month = StatsFormatter.toInt(history_month[1]) - 1;
        }
        // The listener gets today's year and month, not the preselected ones.
        DatePickerBuilder builder = new DatePickerBuilder(this, 3, StringResources.getString(R.string.kaishishijian), year, month, fifteenStart, new HistoryMonthPickListener(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH)));
        return builder.createDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean superRet = true;
        // Only the first back event is handled here, and it is always consumed: it closes an open
        // menu, or else exits. Key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!dismissPopMenu()) {
                exit();
            }
        } else {
            superRet = super.onKeyDown(keyCode, event);
        }
        return superRet;
    }

    /**
     * Sets the user's scope on reportParams. Owners get the whole enterprise when isNotSysAdmin()
     * or isOwnerOfEnt() is true. Otherwise they get the grandparent organization of their employee
     * code, falling back to the enterprise if none is found, and isDept is set. Non-owners keep
     * their employee code with isDept false. A null reportParams is only replaced by an empty
     * filter.
     */
    protected void initUserParams() {
        if (reportParams != null) {
            reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
            reportParams.code = UserInfo.getUserInfo().getEmpCode();
            if (reportParams.isOwner) {
                if (ApiConfig.isNotSysAdmin() || ApiConfig.isOwnerOfEnt()) {
                    reportParams.code = UserInfo.getUserInfo().getEntCode();
                    reportParams.department = UserInfo.getUserInfo().getEntName();
                } else {
                    Organization organization = OrganizationUtils.findGrandparent(reportParams.code, SOSApplication.getInstance().getOrganizations());
                    if (organization != null) {
                        reportParams.code = organization.getCode();
                        reportParams.department = organization.getName();
                    } else {
                        reportParams.code = UserInfo.getUserInfo().getEntCode();
                        reportParams.department = UserInfo.getUserInfo().getEntName();
                    }
                }
                reportParams.isDept = true;
                reportParams.isOwner = true;
            } else {
                reportParams.isDept = false;
                reportParams.isOwner = false;
            }

        } else {
            reportParams = new ReportFilter();
        }
    }

}
