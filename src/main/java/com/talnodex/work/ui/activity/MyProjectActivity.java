/*
 * Lists a user's projects or another employee's projects, and switches between the active list and
 * the archived (备案) list. initData works out whose projects these are and starts the first load
 * through ProjectLogicManager, which answers through handleMessage. That handler fills the
 * adapter, toggles the empty view and decides whether paging can continue. The first local load
 * also starts one pull-to-refresh server sync. The title pop-menu, pull-to-refresh, load-more and
 * long-press actions (top, cancel top, archive, delete, recover) all lead back to a first-page
 * reload with the current empCode and showingMine.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.work.logic.ProjectLogicManager;
import com.talnodex.work.ui.adapter.MyProjectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 立项
 */
@NickName("xmgl")
public class MyProjectActivity extends BaseActivity implements View.OnClickListener, SelectionListener,
        PopMenuSelectListener, LoadMoreListener, RefreshListener {
    private TextView titleView; // 标题
    private ImageView rightText; // 右侧加号
    /**
     * True shows the active list and false the archive list; it is passed to every load and
     * chooses between topOperateItems and archiveOperateItems in onSelected.
     */
    boolean showingMine = true; // 当前正在显示：我的，还是备案
    private View maskView;// 菜单透明背景
    /**
     * Set by the first successful list load (message 0), so that autoRefresh runs only once per
     * activity instance.
     */
    private boolean refreshedOnce;
    private PtrClassicDefaultFrameLayout refreshLayout;
    ClassicLoadMoreListView projectListView; // 显示立项list
    RelativeLayout emptyLayout; // 空数据视图
    MyProjectAdapter projectAdapter;
    /**
     * Holds the list last loaded into the adapter; paged results are appended to it, and
     * filterProjects reads it.
     */
    private List<ProjectEntity> projects; // 用于显示正在显示的项目
    private MyProjectLoadTask searchTask; // 正在执行的搜索任务
    private PopMenuFragment popMenuFragment; // 项目标题弹出菜单
    private android.support.v4.app.FragmentTransaction fragmentTransaction;
    private ArrayList<PopMenuItem> menuItems; // 显示项目标题菜单
    /**
     * A single element holding the pop-menu row to highlight: 0 for the own-projects row and 1 for
     * the archive row, in the order initMenuItems adds them.
     */
    private ArrayList<Integer> selectedIndexes; // 要高亮显示的列表中每项的index
    private PinyinHelper pinyinHelper;
    /**
     * Employee whose projects are shown; initData turns a missing extra into "" and it is passed
     * to every presenter call.
     */
    private String empCode;
    /**
     * True when empCode matches the logged-in user's code; when false, the title names the other
     * employee and the add button is hidden.
     */
    private boolean isSelf = false;
    private String projectName;
    ProjectLogicManager presenter;
    private TextView backText;
    List<String> topOperateItems; // 日常显示
    List<String> archiveOperateItems; // 已备案显示
    int position; // 点击PopWindow时记录选中项目对象
    /**
     * Target of the long-press actions; handleMessage changes its status when archive, recover or
     * delete succeeds.
     */
    ProjectEntity selectedProject; // 选中的项目信息

    /**
     * initData reads projectListView and titleView, so the views must be bound before it runs.
     * archiveOperateItems must be filled before onSelected can run in archive mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Loaded after initData, so the archive action labels come from the string array before
        // any long-press can reach onSelected.
        archiveOperateItems = Arrays
                .asList(getResources().getStringArray(R.array.myproject_operate_archive_items));
        projectListView.setOnItemLongClickListener(new ProjectLongClickListener(this));
    }

    @Override
    public void initData() {
        // Both extras may be missing; a missing empCode becomes "" below, and a missing
        // projectName makes initMenuItems look up the employee's name.
        empCode = getIntent().getStringExtra("myproject_intent_empcode");
        projectName = getIntent().getStringExtra("myproject_intent_name");

        if (TextUtils.isEmpty(empCode)) {
            empCode = "";
        }

        // Because empCode is never null at this point, equals cannot throw. An empty code matches
        // only if the stored user code is also empty.
        if (empCode.equals(UserInfo.getUserInfo().getEmpCode()))
            isSelf = true;
        else
            isSelf = false;
        // Runs before the first load because it may rewrite titleView and hide the add button when
        // the projects belong to someone else.
        initMenuItems();

        projectAdapter = new MyProjectAdapter(this);
        projectListView.setAdapter(projectAdapter);
        projectListView.setOnItemClickListener(new ProjectItemClickListener(this));
        // The presenter posts its results to uiHandler, and they arrive in handleMessage.
        presenter = new ProjectLogicManager(uiHandler);
        presenter.loadProjectsAsync(empCode, showingMine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the page index first means onResume reloads page one instead of the next page.
        // Projects changed on other screens then show up when the user returns.
        presenter.resetPageIndex();
        presenter.loadProjectsAsync(empCode, showingMine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadTask();
    }

    @Override
    public void initView() {
        backText = (TextView) findViewById(R.id.top_left_text);
        backText.setText(R.string.back);
        backText.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.top_activity_name);
        titleView.setText(R.string.my_project);
        titleView.setOnClickListener(this);

        rightText = (ImageView) findViewById(R.id.top_right_text);
        rightText.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_no_data);
        emptyLayout.setVisibility(View.GONE);

        setTitleHighlight(this.titleView, false);

        maskView = findViewById(R.id.sift_zhezhao);
        maskView.setOnClickListener(this);

        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);

        projectListView = (ClassicLoadMoreListView) findViewById(R.id.myproject_listview);
        projectListView.setOnMoreRefreshListener(this);

        pinyinHelper = PinyinHelper.getInstance();
        ClearEditText searchBox = (ClearEditText) findViewById(R.id.search_group_name);
        searchBox.addTextChangedListener(new TemplateClickListener(this));
    }

    /**
     * Cancels any search still running before starting a new one, so only the task for the latest
     * keyword can finish.
     */
    void loadProjects(String keyword) {
        cancelLoadTask();
        searchTask = new MyProjectLoadTask(this);
        searchTask.execute(keyword);
    }

    /**
     * Also runs from onDestroy, so no search task is left running after the activity is gone.
     * Clearing the field lets the next loadProjects start fresh.
     */
    private void cancelLoadTask() {
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = null;
    }

    /**
     * An empty or null keyword returns the projects list itself, not a copy. Otherwise the keyword
     * is lower-cased and a project matches if its name contains it, or if its full pinyin or its
     * pinyin initials start with it. For example, keyword "XM" becomes "xm" and matches a name
     * whose initials begin with "xm".
     */
    final List<ProjectEntity> filterProjects(String keyword) {
        List<ProjectEntity> filteredProjects = new ArrayList<ProjectEntity>();
        if (TextUtils.isEmpty(keyword)) {
            filteredProjects = projects;
        } else {
            keyword = keyword.toLowerCase();
            filteredProjects.clear();
            for (ProjectEntity project : projects) {
                String name = project.getProjectName();
                boolean matched = name.contains(keyword)
                        || pinyinHelper.toPinyin(name).startsWith(keyword)
                        || pinyinHelper.toPinyinInitials(name).startsWith(keyword);
                if (matched) {
                    filteredProjects.add(project);
                }
            }
        }
        return filteredProjects;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_project;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_activity_name:
                showDisplayMenu();
                break;
            case R.id.top_left_text:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.top_right_text:
                UserTrack.trackClick("tj");
                // Request code 0 makes onActivityResult reload the first page after the
                // new-project screen closes.
                startActivityForResult(new Intent(this, NewProjectActivity.class), 0);
                break;
            case R.id.sift_zhezhao:
                dismissPopMenu();
                break;
        }
    }

    /**
     * down=true shows the red title with the up icon while the menu is open; false restores the
     * dark title with the down icon. setCompoundDrawables draws with each drawable's bounds, so
     * the bounds are set from the minimum size first.
     */
    private void setTitleHighlight(TextView v, boolean down) {
        Drawable d = null;
        if (down) {
            d = ContextCompat.getDrawable(MyProjectActivity.this, R.drawable.public_icon_redup);
            v.setTextColor(ContextCompat.getColor(MyProjectActivity.this, R.color.main_red));
        } else {
            d = ContextCompat.getDrawable(MyProjectActivity.this, R.drawable.temp_down);
            v.setTextColor(ContextCompat.getColor(MyProjectActivity.this, R.color.light_black));
        }

        if (d != null) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            v.setCompoundDrawables(null, null, d, null);
        }
    }

    /**
     * Builds two rows, own projects at index 0 and archive at index 1. The tags "myProject" and
     * "archive" come back in onItemSelectionChanged. For someone else's projects, the first row
     * and the title use that person's name plus the 的项目 suffix. The name comes from projectName,
     * or from the member directory when projectName is empty; if no member is found, it stays
     * projectName.
     */
    private void initMenuItems() {
        // 显示标题弹出菜单
        menuItems = new ArrayList<PopMenuItem>();
        if (isSelf)
            menuItems.add(new PopMenuItem(false, getResources().getString(R.string.my_project),
                    "myProject", null));
        else {
            String name = projectName;
            if (TextUtils.isEmpty(projectName)) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(
                        EntMemberSelectType.USER_CODE, empCode);
                if (null != friend)
                    name = friend.getName();
            }
            menuItems.add(new PopMenuItem(false, name + StringResources.getString(R.string.dexiangmu),
                    "myProject", null));
            titleView.setText(name + StringResources.getString(R.string.dexiangmu));
            rightText.setVisibility(View.GONE);
        }
        menuItems.add(new PopMenuItem(false, getResources().getString(R.string.archive),
                "archive", null));
        selectedIndexes = new ArrayList<Integer>();
        // Own-projects mode is selected at start, which matches showingMine being true.
        selectedIndexes.add(0);
    }

    /**
     * 显示标题弹出菜单
     */
    private void showDisplayMenu() {
        setTitleHighlight(this.titleView, true);
        // The "display_title" tag lets showPopMenu tell this menu apart, so a second tap on the
        // title closes it instead of opening it again.
        showPopMenu(menuItems, 1, null, "display_title", selectedIndexes, 1);
    }

    private void showPopMenu(ArrayList<PopMenuItem> displayMenuItems, int displayMode,
            SparseArray<Integer> selectedItems, String title,
            ArrayList<Integer> selectedIndex, int multiFlag) {
        // A menu with the same title is already open, so this call only closes it.
        if (popMenuFragment != null && title.equals(popMenuFragment.getTitle())) {
            dismissPopMenu();
        } else {
            if (popMenuFragment != null) {
                dismissPopMenu();
            }

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction
                    .setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
            if (popMenuFragment != null) {
                fragmentTransaction.remove(popMenuFragment);
                popMenuFragment = null;
            }
            // The fragment instance comes from PopMenuFragment.getInstance, and dismissPopMenu
            // clears it with clearInstance. Each open is set up with the data, the selection and
            // this activity as the listener.
            popMenuFragment = PopMenuFragment.getInstance();
            popMenuFragment.setData(displayMenuItems, displayMode, selectedItems, title, multiFlag);
            if (selectedIndex == null) {
                popMenuFragment.setSelectedPositions((ArrayList<Integer>)null);
            } else
                popMenuFragment.setSelectedPositions(selectedIndex);
            popMenuFragment.setOnSelectListener(this);
            // commitAllowingStateLoss lets the menu commit even after the activity state has been
            // saved. The mask view is shown at the same time and closes the menu when tapped.
            fragmentTransaction.replace(R.id.popFragment, popMenuFragment).commitAllowingStateLoss();
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the title highlight every time, even with no menu open. Returns true only when a menu
     * fragment was present and has been removed.
     */
    private boolean dismissPopMenu() {
        boolean isPopViewVisible = false;
        setTitleHighlight(this.titleView, false);
        if (popMenuFragment != null) {
            isPopViewVisible = true;

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(popMenuFragment).commitAllowingStateLoss();
            maskView.setVisibility(View.GONE);

            PopMenuFragment.clearInstance();
            popMenuFragment = null;
        }
        return isPopViewVisible;
    }

    @Override
    public void onItemSelectionChanged(ArrayList list, String tag, int pos) {
        dismissPopMenu();
        if (tag.equals("display_title") && list.size() == 2) {
            Object obj = list.get(1);
            String mode = (String) obj;
            if ("myProject".equals(mode)) {
                UserTrack.trackClick("wdxm");
                selectedIndexes.set(0, 0);
            } else if ("archive".equals(mode)) {
                UserTrack.trackClick("ygd");
                selectedIndexes.set(0, 1);
            }
            switchDisplayMode(mode);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> selectedIndexes, int previousSize) {

    }

    /**
     * Rebuilds the title for the chosen mode, flips showingMine, then reloads from page one. An
     * unknown mode string changes nothing.
     */
    private void switchDisplayMode(String mode) {
        if ("myProject".equals(mode)) {
            titleView.setText(R.string.my_project);
            if (isSelf) {
                titleView.setText(R.string.my_project);
            } else {
                String name = projectName;
                if (TextUtils.isEmpty(projectName)) {
                    IMFriend friend = EntMemberManager.getInstance().getFriend(
                            EntMemberSelectType.USER_CODE, empCode);
                    if (null != friend)
                        name = friend.getName();
                }
                titleView.setText(name + StringResources.getString(R.string.dexiangmu));
            }

            showingMine = true;
            presenter.resetPageIndex();
            presenter.loadProjectsAsync(empCode, showingMine);
        } else if ("archive".equals(mode)) {
            titleView.setText(R.string.archive);
            showingMine = false;
            presenter.resetPageIndex();
            presenter.loadProjectsAsync(empCode, showingMine);
        }
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // The time shown in the pull header is the moment this refresh started.
        refreshLayout.setRefreshTime(DateFormatHelper.formatTimestamp(new Date().getTime(),
                "yyyy-MM-dd HH:mm:ss"));

        presenter.resetPageIndex();
        // Unlike the mode switch, this syncs from the server with empCode alone; the handler's
        // cases then re-enable the pull gesture and end the refresh animation.
        presenter.refreshSyncData(empCode);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every incoming message closes any progress dialog opened by showToast, whatever its
        // code.
        dissmissProgress();
        switch (msg.what) {
            // After this code, the pull gesture is enabled again, the refresh spinner stops, and
            // the first page is read again.
            case 200:// 操作提示
                refreshLayout.setPullRefreshEnable(true);
                refreshLayout.refreshComplete();
                presenter.resetPageIndex();
                presenter.loadProjectsAsync(empCode, showingMine);
                break;
            case 201:// 操作提示
            case 202:// 操作提示
            case 203:// 操作提示
                refreshLayout.setPullRefreshEnable(true);
                refreshLayout.refreshComplete();
                break;
            case 0:// 获取服务器数据，更新数据库成功
                // Replaces the whole list, so the adapter shows only this first page, marked for
                // the current mode.
                List<ProjectEntity> _projects = (List<ProjectEntity>) msg.obj;
                projects = _projects;
                projectAdapter.setProjectsWithTimeFlag(projects, showingMine);
                if (projects == null || projects.size() == 0) {
                    projectListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    projectListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // A null list counts as zero items, which turns load-more off.
                updateLoadMore(projects != null ? projects.size() : 0);

                if (!refreshedOnce) {
                    refreshedOnce = true;
                    // The first local load starts one automatic pull-to-refresh, which goes
                    // through onRefresh and fetches fresh data from the server.
                    refreshLayout.autoRefresh();
                }
                break;
            case 3:// 获取服务器分页数据成功
                List<ProjectEntity> dataItemList = (List<ProjectEntity>) msg.obj;
                updateLoadMore(dataItemList != null ? dataItemList.size() : 0);
                // The page is appended to both projects and the adapter, so later keyword
                // filtering also sees paged items.
                projects.addAll(dataItemList);
                projectAdapter.addProjects(dataItemList);
                break;
            case 9:// 备案成功
                // The status is changed locally as well as reloaded: 2 after archive, 1 after
                // recover, 3 after delete.
                selectedProject.setStatus(2);
                presenter.loadProjectsAsync(empCode, showingMine);
                break;
            case 19:// 恢复成功
                selectedProject.setStatus(1);
                presenter.loadProjectsAsync(empCode, showingMine);
                break;
            case 8:// 删除成功
                selectedProject.setStatus(3);
                presenter.loadProjectsAsync(empCode, showingMine);
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.shanchuchenggong),
                        StringResources.getString(R.string.queding), false);
                break;
            case 21:
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.shanchushibai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 30:// 从服务器获取数据成功，保存成功。重新加载数据库中第一页数据
                presenter.resetPageIndex();
                presenter.loadProjectsAsync(empCode, showingMine);
                break;
            case 31:// 获取列表项目状态失败
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.caozuoshibai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 2:
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
                        StringResources.getString(R.string.queding), false);
                break;
            case 10:// 操作提交时出错
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 20:// 提交时网络异常
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 7:// 删除服务端失败
            case 32:
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
                        StringResources.getString(R.string.queding), false);
                break;
            case 24://恢复备案失败
                showConfirmDialog(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.huifushibai),
                        StringResources.getString(R.string.queding), false);
                break;
        }
    }

    /**
     * 分页更新按钮状态
     *
     * @param count
     *            本次增加的数据量
     */
    private void updateLoadMore(int count) {
        // Pages are taken to hold ten items, so a short page marks the end. For example, 10 items
        // keeps load-more on and 9 turns it off.
        if (count < 10) {
            projectListView.setHasMore(false);
        } else {
            projectListView.setHasMore(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page for the same employee and mode; the result arrives as message 3.
        presenter.loadProjectsPagedAsync(empCode, showingMine);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    final boolean isOwnProject() {
        // Compares the logged-in user's code with the selected project's manager; selectedProject
        // must already be set.
        return UserInfo.getUserInfo().getEmpCode().equals(selectedProject.getProjectManager());
    }

    /**
     * position indexes the action list for the current mode. In the active list, delete and
     * archive ask for confirmation first, while top and cancel-top show the progress dialog and
     * send "add" or "cancel" straight away. In the archive list, only delete and recover are
     * handled, both after confirmation. Labels that match none of these do nothing.
     */
    @Override
    public void onSelected(int position) {
        if (showingMine) {
            String item = topOperateItems.get(position);
            if (getString(R.string.operate_revoke).equals(item)) {// 删除（备案按钮变灰）
                DialogManager.getInstance(MyProjectActivity.this).showAlertWithSecondary(getResources().getString(R.string.project_revoke), getResources().getString(R.string.project_revoke_msg),
                        getResources().getString(R.string.common_confirm), new DeleteProjectCallback(this),
                        getResources().getString(R.string.temporary_not), new NoOpDeleteCallback(this));
            } else if (getString(R.string.operate_arvhive).equals(item)) {// 备案
                DialogManager.getInstance(MyProjectActivity.this).showAlertWithSecondary(getResources().getString(R.string.project_archive), getResources().getString(R.string.project_archive_msg),
                        getResources().getString(R.string.common_confirm), new ArchiveProjectCallback(this),
                        getResources().getString(R.string.temporary_not), new MyProjectIdleCallback(this));
            } else if (getString(R.string.operate_top).equals(item)) {// 置顶
                showToast(StringResources.getString(R.string.zhengzaizhidingxiangmu));
                presenter.updateProjectStatus(selectedProject, "add");
            } else if (getString(R.string.operate_cancel_top).equals(item)) {// 另出提示，取消置顶
                showToast(StringResources.getString(R.string.zhengzaiquxiaozhiding));
                presenter.updateProjectStatus(selectedProject, "cancel");
            }
        } else {
            String item = archiveOperateItems.get(position);
            if (getString(R.string.operate_revoke).equals(item)) {// 删除（备案按钮变灰）
                DialogManager.getInstance(MyProjectActivity.this).showAlertWithSecondary(getResources().getString(R.string.project_revoke), getResources().getString(R.string.project_revoke_msg),
                        getResources().getString(R.string.common_confirm), new MyProjectDeleteCallback(this),
                        getResources().getString(R.string.temporary_not), new MyProjectDismissCallback(this));
            } else if (getString(R.string.operate_recover).equals(item)) {//恢复
                DialogManager.getInstance(MyProjectActivity.this).showAlertWithSecondary(getResources().getString(R.string.project_recover), getResources().getString(R.string.project_recover_msg),
                        getResources().getString(R.string.common_confirm), new ReplyProjectCallback(this),
                        getResources().getString(R.string.temporary_not), new NoOpProjectCallback(this));
            }
        }
    }

    /**
     * 展示进度框
     *
     * @param msg
     */
    public void showToast(String msg) {
        // When the activity is hosted inside a parent activity, the dialog is attached to the
        // parent instead.
        Activity context = this;
        if (getParent() != null) {
            context = getParent();
        }
        // The "toast" is a cancelable progress dialog; handleMessage closes it when the next
        // result arrives.
        DialogManager.getInstance(context).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), msg, null);
        DialogManager.getInstance(context).setCancelable(true);
    }

    @Override
    public void dissmissProgress() {
        Activity context = this;
        // Uses the same parent-or-self context as showToast and isProgressShowing, so it reaches
        // the dialog that was opened.
        if (isProgressShowing()) {
            context = getParent() != null ? getParent() : this;
            DialogManager.getInstance(context).dismissProgressDialog();
        }
    }

    public boolean isProgressShowing() {
        Activity context = getParent() != null ? getParent() : this;
        return DialogManager.getInstance(context).isShowing();
    }

    /**
     * 显示提示框
     *
     * @param title
     * @param content
     * @param positiveMsg
     * @param isNeedFinish
     */
    public void showConfirmDialog(String title, String content, String positiveMsg,
            final boolean isNeedFinish) {
        // isNeedFinish goes to ConditionalFinishCallback; every call in this class passes false.
        DialogManager.getInstance(MyProjectActivity.this).showAlert(title, content, positiveMsg, new ConditionalFinishCallback(this, isNeedFinish));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Coming back from NewProjectActivity (request 0) reloads page one whatever the result
            // code. Request 5 closes this screen only when the result code is 1.
            case 0:
                presenter.resetPageIndex();
                presenter.loadProjectsAsync(empCode, showingMine);
                break;
            case 5:
                if (resultCode == 1) {
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
