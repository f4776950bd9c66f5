/*
 * Shows one day's field-work tracks per employee on a map. startDataTask runs WorkTrackLoadTask
 * for queryDay, and its result goes through clearCollections and applyItems into a sorted full
 * list, per-status lists and employee-code indexes. The status radio group picks which list is
 * visibleItems, and the Gallery shows it. TrackOverlayManager draws the route of a selected
 * executed item, which is first fetched through LoadWorkTrackTask if it has no entries. The date
 * dialog and the member picker both feed back into this path, and onStop cancels both tasks so
 * onStart can rerun whichever was dropped.
 */
package com.talnodex.exreport.view.workexecute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.OrganizationFriendFilter;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.widget.widget.CenteredRadioImageButton;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SegmentedRadioGroup;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.activity.IMFriendSelectActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.DatePickerBuilder;
import com.talnodex.widget.MonthPickListener;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 展示每日外勤轨迹的地图
 */
@NickName(value = "gzzxgj")
public class WorkTrackMapActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, WorkItemSelectListener
{
    /**
     * 底部滚动视图
     */
    Gallery gallery;
    /**
     * 当前选中项
     */
    WorkExecuteInfo selectedItem;
    /**
     * 选中项下标
     */
    int selectedIndex = 0;
    /**
     * 地图封装
     */
    private MyMapView mapView = null;
    /**
     * 标注管理器
     */
    TrackOverlayManager overlayManager;
    /**
     * 图标适配器
     */
    WorkLocationAdapter adapter;
    /**
     * 手势处理器
     */
    private WorkTrackHandler zoomHandler;

    /**
     * Poi查询
     */
    private PoiQuery poiQuery;
    /**
     * 子标题
     */
    private TextView secondTitleView;
    /**
     * 子标题
     */
    TextView thirdTitleView;
    /**
     * 子标题容器
     */
    private RelativeLayout titleChildLayout;
    /**
     * 地图容器
     */
    private RelativeLayout mapContainer;
    /**
     * 无轨迹提示
     */
    private TextView noTrackView;
    /**
     * 返回按钮
     */
    private TextView backButton;
    /**
     * 活动名称
     */
    private TextView activityNameView;
    /**
     * 日期选择按钮
     */
    private TextView shareButton;
    private Button menuButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    /**
     * Status filter; onCheckedChanged maps its checked id to one of the per-status lists.
     */
    SegmentedRadioGroup segmentedGroup;
    /**
     * 请求员工轨迹任务
     */
    private LoadWorkTrackTask loadTask;
    /**
     * Set in onStop when a day-load or track fetch was dropped, so onStart can run it again.
     */
    private boolean reloadOnStart;
    /**
     * Same rule for the per-employee track fetch; onStart only uses it when no day reload is
     * pending.
     */
    private boolean refetchTrackOnStart;

    /**
     * Maps employee code to item over allItems and is rebuilt by buildItemIndex; onActivityResult
     * uses it to turn a picked member into the day's item.
     */
    private Map<String, WorkExecuteInfo> itemsByUserCode = new HashMap<String, WorkExecuteInfo>();
    /**
     * Maps user code to directory contact for the active members and is rebuilt by
     * buildFriendIndex; onWorkItemSelected reads the login id from it.
     */
    private Map<String, IMFriend> friendsByUserCode = new HashMap<String, IMFriend>();

    private WorkExecuteStatus statusFilter = WorkExecuteStatus.ALL;

    /**
     * The day's full list, with the current user's entry first; the executed, idle and leave lists
     * below hold the same objects split by type.
     */
    private List<WorkExecuteInfo> allItems = new ArrayList<WorkExecuteInfo>();
    private List<WorkExecuteInfo> executedItems = new ArrayList<WorkExecuteInfo>();
    private List<WorkExecuteInfo> idleItems = new ArrayList<WorkExecuteInfo>();
    private List<WorkExecuteInfo> leaveItems = new ArrayList<WorkExecuteInfo>();
    /**
     * Points at one of the four lists above rather than a copy, so a filter switch only reassigns
     * this reference.
     */
    List<WorkExecuteInfo> visibleItems = new ArrayList<WorkExecuteInfo>();
    /**
     * WorkTrackLoadTask passes this to the progress dialog, so cancelling a day load runs doBack.
     */
    final CancelCallback backListener = new WorkTrackBackCancelListener(this);
    final CancelCallback refreshListener = new RefreshCancelListener(this);
    /**
     * Formats queryDay and parses it back in onCreateDialog, so both sides use the yyyy-MM-dd
     * form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as today; WorkTrackLoadTask reads it from its background thread when it builds the
     * request.
     */
    String queryDay = dateFormat.format(new Date());
    WorkTrackLoadTask dataTask;

    /**
     * 执行异步任务
     */
    final void startDataTask() {
        // A pending day load is cancelled before a new one starts, so only the newest request
        // reaches applyResult; the new task keeps the current selection by employee code.
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel(true);
        }
        dataTask = new WorkTrackLoadTask(this, true);
        dataTask.executeOnPool();
    }

    /**
     * Only executed items get a route. If the entries are already loaded, the route is drawn at
     * once; otherwise the map is cleared, any earlier track fetch is cancelled and a
     * LoadWorkTrackTask is started on the shared pool. Any other status, or no selection, clears
     * the map and shows the no-track text.
     */
    final void refreshSelection() {
        if (selectedItem != null && selectedItem.getType() == WorkExecuteStatus.EXECUTED) {
            setEmptyVisible(false);
            if (selectedItem.getEntryList() != null && selectedItem.getEntryList().size() > 0) {
                showSelectedItem();
            } else {
                refreshMap();
                cancelLoadTask();
                loadTask = new LoadWorkTrackTask(this);
                loadTask.executeOnExecutor(CancelCleanupTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            refreshMap();
            setEmptyVisible(true);
        }
    }


    @Override
    public void initData() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_report_work_execute_map;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it exists whenever initView runs, since initView hands
        // it to the map view and the overlay manager.
        zoomHandler = new WorkTrackHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Pause and resume of the map view follow the activity lifecycle.
        if (this.mapView != null) {
            this.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping drops both tasks so no callback touches views after the screen is hidden; any
        // dropped task is run again in onStart.
        reloadOnStart = dataTask != null && !dataTask.isCancelled()
                && dataTask.getStatus() != AsyncTask.Status.FINISHED;
        refetchTrackOnStart = loadTask != null && !loadTask.isCancelled()
                && loadTask.getStatus() != AsyncTask.Status.FINISHED;
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel(true);
        }
        dataTask = null;
        cancelLoadTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A pending day reload wins over a track refetch because applyResult ends in
        // refreshSelection, which fetches the track itself; both flags are then reset so a plain
        // restart reloads nothing.
        if (reloadOnStart) {
            startDataTask();
        } else if (refetchTrackOnStart) {
            refreshSelection();
        }
        reloadOnStart = false;
        refetchTrackOnStart = false;
    }

    @Override
    protected void onResume() {
        if (this.mapView != null) {
            this.mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The track fetch is cancelled and the route cleared before the map view is destroyed.
        // Queued zoomHandler messages are then removed so none run after destruction.
        cancelLoadTask();
        if (this.mapView != null) {
            refreshMap();
            this.mapView.onDestroy();
        }
        zoomHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Clears the current route and redraws the map; exceptions are printed and dropped so callers
     * carry on.
     */
    private void refreshMap() {
        try {
            overlayManager.clearRoute();
            mapView.onNeedsDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers only members whose codes appear in the currently filtered list, leaving out items
     * without an employee code. The picker runs in single-select mode with request code 2, which
     * onActivityResult handles.
     */
    private void openMemberPicker() {
        List<String> userCodes = new ArrayList<String>();
        for (WorkExecuteInfo workExecuteInfo : visibleItems) {
            String empCode = workExecuteInfo.getEmployeeCode();
            if (empCode != null) {
                userCodes.add(empCode);
            }
        }

        ArrayList<IMFriend> friendList = OrganizationFriendFilter.filterByCodes(EntMemberManager.getInstance().getActiveFriends(), userCodes);
        Intent intent = new Intent(WorkTrackMapActivity.this, IMFriendSelectActivity.class);
        intent.putParcelableArrayListExtra("friend_list", friendList);
        intent.putExtra("multi_select_enabled", false);
        intent.putExtra("title", StringResources.getString(R.string.xuanzerenyuan));
        startActivityForResult(intent, 2);
    }

    /**
     * The dialog opens on queryDay and, through DatePickListener, caps the choice at today. If
     * queryDay fails to parse, queryCalendar keeps the current time, so the dialog opens on today.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar today = Calendar.getInstance();
        int creentYear = today.get(Calendar.YEAR);
        int creentMonth = today.get(Calendar.MONTH);
        int creenDay = today.get(Calendar.DATE);

        Calendar queryCalendar = Calendar.getInstance();
        try {
            queryCalendar.setTime(dateFormat.parse(queryDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int year = queryCalendar.get(Calendar.YEAR);
        int month = queryCalendar.get(Calendar.MONTH);
        int day = queryCalendar.get(Calendar.DATE);

        String title = StringResources.getString(R.string.xuanzeshijian);

        // 只支持选择今天及之前的日期
        MonthPickListener listener = new DatePickListener(this, creentYear, creentMonth, creenDay);

        return new DatePickerBuilder(this, 3, title, year, month, day, listener).createDialog();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.btn_share:
                // Android's managed dialogs call onCreateDialog only the first time an id is shown
                // and reuse that dialog afterwards.
                showDialog(0x0);
                break;
            case R.id.btn_zoom_in:
                mapView.zoomIn(zoomInButton, zoomOutButton);
                break;
            case R.id.btn_zoom_out:
                mapView.zoomOut(zoomInButton, zoomOutButton);
                break;
            case R.id.imageview_organization_menu:
                UserTrack.trackClick("ry");
                openMemberPicker();
                break;
        }
    }

    /**
     * When the activity runs inside a parent activity, the dialog goes through the parent's
     * DialogManager; it is then made cancelable.
     */
    protected void showProgress(String msg, CancelCallback listener) {
        // 有父 Activity 时由父 Activity 显示对话框
        Activity groupActivity = this;
        if (this.getParent() != null) {
            groupActivity = this.getParent();
        }

        DialogManager.getInstance(groupActivity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), msg, listener);
        DialogManager.getInstance(groupActivity).setCancelable(true);
    }

    /**
     * Dismisses through the same activity choice as showProgress, so the DialogManager that showed
     * the dialog also closes it.
     */
    protected void hideProgress() {
        // 有父 Activity 时由父 Activity 关闭对话框
        Activity groupActivity = this;
        if (this.getParent() != null) {
            groupActivity = this.getParent();
        }
        DialogManager.getInstance(groupActivity).dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the back button's click, which onClick handles as a tracked
        // finish, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Each checked id swaps visibleItems to a prebuilt list without copying; an unknown id
        // keeps the current list. The selection then resets to the first visible item.
        if (checkedId == R.id.button_all) {
            UserTrack.trackClick("qb");
            statusFilter = WorkExecuteStatus.ALL;
            visibleItems = allItems;
        } else if (checkedId == R.id.button_red) {
            UserTrack.trackClick("rd");
            statusFilter = WorkExecuteStatus.EXECUTED;
            visibleItems = executedItems;
        } else if (checkedId == R.id.button_blue) {
            UserTrack.trackClick("ld");
            statusFilter = WorkExecuteStatus.IDLE;
            visibleItems = idleItems;
        } else if (checkedId == R.id.button_grey) {
            UserTrack.trackClick("hd");
            statusFilter = WorkExecuteStatus.LEAVE;
            visibleItems = leaveItems;
        }

        if (visibleItems.size() > 0) {
            gallery.setVisibility(View.VISIBLE);
            adapter.setItems(visibleItems);
            selectedItem = visibleItems.get(0);
            // The selection listener is off while the position is set, and refreshSelection is
            // called directly afterwards instead.
            gallery.setOnItemSelectedListener(null);
            if (visibleItems.size() == 1) {
                gallery.setSelection(0);
            } else {
                // A multiple of the size, so position modulo size is 0; for 3 items, 1073741823 %
                // 3 = 0, so the start is 1073741823, which maps back to index 0.
                gallery.setSelection(1073741823 - 1073741823 % visibleItems.size());
            }
            gallery.setOnItemSelectedListener(this);
            refreshSelection();
        } else {
            // An empty filter clears the route and hides the Gallery; selectedItem keeps its
            // earlier value.
            refreshMap();
            gallery.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemSelected(this, parent, view, position, id);
        int itemCount = adapter.getItems().size();
        if (itemCount == 0) {
            gallery.setVisibility(View.GONE);
        } else {
            // Gallery positions are mapped back into the list by modulo; with 4 items, position
            // 1073741822 gives index 2.
            position = position % itemCount;
            // The selection only changes when ApiConfig.isRoleAllowed() returns false;
            // selectedIndex goes back to 0, so the overlay selects the first entry of the new
            // track.
            if (!ApiConfig.isRoleAllowed()) {
                selectedItem = adapter.getItems().get(position);
                selectedIndex = 0;
                refreshSelection();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onWorkItemSelected(WorkExecuteInfo workExecuteInfo) {
        // Follows employee code to directory contact to login id and opens the contact page; a
        // missing link at any step does nothing.
        String employeeCode = workExecuteInfo.getEmployeeCode();
        if (employeeCode != null) {
            IMFriend imFriend = friendsByUserCode.get(employeeCode);
            if (imFriend != null) {
                String id = imFriend.getLoginId();
                if (id != null) {
                    // 启动通讯录资料页
                    Intent intent = new Intent(this, ContactInfoActivity.class);
                    intent.putExtra("im_contact_id", id);
                    Logger.info("WorkExecuteMapActivity", "id:" + id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择人员
            case 2:
                if (resultCode == RESULT_OK) {

                    ArrayList<String> friendIdList = data.getStringArrayListExtra("idList");
                    // 单选
                    if (friendIdList != null && friendIdList.size() == 1) {
                        String memberId = friendIdList.get(0);
                        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, memberId);
                        if (friend != null) {
                            String userCode = friend.getUserCode();

                            WorkExecuteInfo execInfo = itemsByUserCode.get(userCode);
                            // The filter is forced to all with the listener detached, so
                            // onCheckedChanged does not reset the selection to the first item.
                            segmentedGroup.setOnCheckedChangeListener(null);
                            segmentedGroup.check(R.id.button_all);
                            segmentedGroup.setOnCheckedChangeListener(this);
                            statusFilter = WorkExecuteStatus.ALL;
                            visibleItems = allItems;
                            int selectIndex = indexOfItem(execInfo);
                            if (visibleItems != null && visibleItems.size() > 0) {
                                selectedItem = visibleItems.get(selectIndex);
                                gallery.setVisibility(View.VISIBLE);
                                adapter.setItems(visibleItems);
                                gallery.setOnItemSelectedListener(null);
                                if (visibleItems.size() == 1) {
                                    gallery.setSelection(0);
                                } else {
                                    // Same position formula as in WorkTrackLoadTask, so the picked
                                    // item's index survives the modulo in onItemSelected.
                                    gallery.setSelection(selectIndex + (1073741823 - 1073741823 % visibleItems.size()));
                                }
                                gallery.setOnItemSelectedListener(this);
                                refreshSelection();
                            } else {
                                refreshMap();
                                gallery.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
        }
    }

    // 返回条目在当前可见列表中的下标
    private int indexOfItem(WorkExecuteInfo code) {
        // Matches through indexOf, that is by WorkExecuteInfo equals; gives -1 when the item is
        // absent or the list is null.
        return visibleItems == null ? -1 : visibleItems.indexOf(code);
    }

    private void buildItemIndex() {
        // A fresh map each time; entries with no employee code are skipped, and a repeated code
        // keeps the last item.
        itemsByUserCode = new HashMap<String, WorkExecuteInfo>();
        for (WorkExecuteInfo item : allItems) {
            String code = item.getEmployeeCode();
            if (code != null) {
                itemsByUserCode.put(item.getEmployeeCode(), item);
            }
        }
    }

    private void buildFriendIndex() {
        // Built from all active directory members, not only today's list; members without a user
        // code are skipped.
        friendsByUserCode = new HashMap<String, IMFriend>();
        java.util.Collection<IMFriend> friends = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : friends) {
            String userCode = friend.getUserCode();
            if (userCode != null) {
                friendsByUserCode.put(userCode, friend);
            }
        }
    }

    @Override
    public void initView() {
        zoomOutButton = (ImageView) findViewById(R.id.btn_zoom_out);
        zoomOutButton.setOnClickListener(this);

        zoomInButton = (ImageView) findViewById(R.id.btn_zoom_in);
        zoomInButton.setOnClickListener(this);

        menuButton = (Button) findViewById(R.id.imageview_organization_menu);
        menuButton.setOnClickListener(this);

        mapView = (MyMapView) findViewById(R.id.bmapView);
        mapView.setZoomHandler(zoomHandler);
        // The map starts at zoom level 20, the same level showSelectedItem resets to before each
        // route.
        mapView.setZoom(20);

        gallery = (Gallery) findViewById(R.id.view_pager);

        // The Gallery, the radio group and the buttons all report to this activity, which holds
        // the filter and selection state.
        gallery.setOnItemSelectedListener(this);

        overlayManager = new TrackOverlayManager(this, mapView, zoomHandler, this);

        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        backButton.setOnClickListener(this);

        activityNameView = (TextView) findViewById(R.id.top_activity_name);
        activityNameView.setVisibility(View.GONE);

        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.figures_time), null, null, null);
        shareButton.setOnClickListener(this);

        segmentedGroup = (SegmentedRadioGroup) findViewById(R.id.segment_img);
        segmentedGroup.setOnCheckedChangeListener(this);

        initPoiQuery();

        mapContainer = (RelativeLayout) findViewById(R.id.framelayout);

        titleChildLayout = (RelativeLayout) findViewById(R.id.rl_title_child);
        secondTitleView = (TextView) findViewById(R.id.top_activity_name2);
        thirdTitleView = (TextView) findViewById(R.id.top_activity_name3);

        titleChildLayout.setVisibility(View.VISIBLE);
        noTrackView = (TextView) findViewById(R.id.none_track);
    }

    /**
     * Sets the executed, idle and leave counts to 0; every child of segmentedGroup is cast to
     * CenteredRadioImageButton, so the group may hold only that type.
     */
    final void resetStatusCounts() {
        if (segmentedGroup != null) {
            for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                CenteredRadioImageButton child = (CenteredRadioImageButton) segmentedGroup.getChildAt(i);
                if (child.getId() == R.id.button_red) {
                    child.setText("0");
                } else if (child.getId() == R.id.button_blue) {
                    child.setText("0");
                } else if (child.getId() == R.id.button_grey) {
                    child.setText("0");
                }
            }
            segmentedGroup.invalidate();
        }
    }

    /**
     * Counts allItems by type and writes each count on its button; the all button's label is not
     * changed, and types other than the three are not counted.
     */
    final void updateStatusCounts() {
        int executedCount = 0;
        int idleCount = 0;
        int leave = 0;
        for (WorkExecuteInfo item : allItems) {
            switch (item.getType()) {
                case EXECUTED:
                    executedCount += 1;
                    break;
                case IDLE:
                    idleCount += 1;
                    break;
                case LEAVE:
                    leave += 1;
                    break;
                default:
            }
        }
        if (segmentedGroup != null) {
            for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                CenteredRadioImageButton child = (CenteredRadioImageButton) segmentedGroup.getChildAt(i);
                if (child.getId() == R.id.button_red) {
                    child.setText(executedCount + "");
                } else if (child.getId() == R.id.button_blue) {
                    child.setText(idleCount + "");
                } else if (child.getId() == R.id.button_grey) {
                    child.setText(leave + "");
                }
            }
            segmentedGroup.invalidate();
        }
    }

    private void initPoiQuery() {
        poiQuery = PoiQuery.getInstance();
        final PoiQueryInitParams pqip = new PoiQueryInitParams();
        pqip.pageSize = 20;
        pqip.searchRange = 150;
        // An init failure is printed and setup continues, still setting the mode and query
        // parameters.
        try {
            poiQuery.init(pqip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        poiQuery.setMode(0);
        poiQuery.setQueryParams(7, 150);
        poiQuery.setQueryParams(18, 1);
        poiQuery.setQueryParams(1, 20);
    }

    // 取消轨迹加载任务
    public void cancelLoadTask() {
        // The reference is cleared even for an already cancelled task, so the next fetch starts
        // with a new task.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    // 选中项有轨迹时显示轨迹，否则显示无轨迹提示
    final void showSelectedTrack() {
        // Unlike refreshSelection, this does not check the status or start a fetch, and it needs a
        // non-null selectedItem.
        if (selectedItem.getEntryList() != null && selectedItem.getEntryList().size() != 0) {
            setEmptyVisible(false);
            showSelectedItem();
        } else {
            refreshMap();
            setEmptyVisible(true);
        }
    }

    // 显示选择的工作位置轨迹
    private void showSelectedItem() {
        // Zoom is reset and the old route cleared before the new data is set and drawn; the entry
        // at selectedIndex is then passed to selectItem.
        mapView.setZoom(20);
        refreshMap();
        overlayManager.setData(selectedItem);
        overlayManager.drawRoute();
        overlayManager.selectItem(selectedIndex);
    }

    private void setEmptyVisible(boolean b) {
        if (b) {
            noTrackView.setVisibility(View.VISIBLE);
        } else {
            noTrackView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread when each load ends; the index maps are replaced, not reused, by
     * applyItems.
     */
    void clearCollections() {
        allItems.clear();
        executedItems.clear();
        idleItems.clear();
        leaveItems.clear();
        visibleItems.clear();
        itemsByUserCode.clear();
        friendsByUserCode.clear();
    }

    /**
     * The current user's own entry is taken out, the rest are sorted by WorkExecuteInfo's natural
     * order, and the own entry is put first. For input [B, me, A], where A sorts before B, the
     * result is [me, A, B]. If several entries carry the user's code, only the last is kept.
     */
    void applyItems(List<WorkExecuteInfo> items) {
        List<WorkExecuteInfo> result = new ArrayList<WorkExecuteInfo>();
        WorkExecuteInfo other = null;
        for (WorkExecuteInfo item : items) {
            if (UserInfo.getUserInfo().getEmpCode().equals(item.getEmployeeCode())) {
                other = item;
            } else {
                result.add(item);
            }
        }
        Collections.sort(result);

        if (other != null) {
            result.add(0, other);
        }

        allItems = result;
        visibleItems = allItems;

        // classifyItems appends to the per-status lists, so it relies on clearCollections having
        // emptied them first; otherwise entries would repeat.
        classifyItems();

        buildItemIndex();
        buildFriendIndex();
    }

    /**
     * Items of any other type stay only in allItems.
     */
    private void classifyItems() {
        for (WorkExecuteInfo item : allItems) {
            switch (item.getType()) {
                case EXECUTED:
                    executedItems.add(item);
                    break;
                case IDLE:
                    idleItems.add(item);
                    break;
                case LEAVE:
                    leaveItems.add(item);
                    break;
                default:
            }
        }
    }

    private List<WorkLocationEntry> trackList = new ArrayList<WorkLocationEntry>();

}
