/*
 * Shows visit schedules grouped by day in a list inside a SwipeToLoadLayout, and builds the
 * VisitFilter that schedule loads query with. The filter inputs (self or subordinate flag, agenda
 * status, filter items) live in fields; a setter that changes one raises filterChanged, and
 * buildScheduleFilter rebuilds the filter whenever that flag is set or no filter exists. reload
 * clears the adapter and sets the layout refreshing. onRefresh and onLoadMore cancel any tracked
 * LoadSchedulesTask, set loadMode and start a new task built with this fragment. Results arrive in
 * handleMessage as a map from day keys to schedules plus an ordered key list, which feed the
 * adapter, the empty footer and the back-to-today button.
 */
package com.talnodex.visit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.visit.VisitFilter;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.widget.swipetoloadlayout.OnLoadMoreListener;
import com.talnodex.visit.widget.swipetoloadlayout.OnRefreshListener;
import com.talnodex.visit.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class ScheduleListFragment extends BaseFragment implements android.view.View.OnClickListener,
        AbsListView.OnScrollListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Set from the used_in argument: 0 visits, 1 project, 2 customer, 3 executor. It decides the
     * initial today-button visibility, which session preference pair reload resets, and the empty
     * image's top margin.
     */
    int usedIn = 0; // 用于客户、拜访、执行人

    ScheduleViewHelper dataModel;
    ScheduleListAdapter adapter;
    private ListView listView;
    private LinearLayout todayButton;

    // 今天
    long todayMillis = CalendarDayUtil.startOfDay(Calendar.getInstance().getTimeInMillis());
    // 选中日期
    long selectedMillis = todayMillis;

    private View noContentView;
    private ImageView noContentImage;
    private TextView noContentText;

    private SwipeToLoadLayout swipeLayout;
    /**
     * Stays true from creation or reload until handleMessage handles a result; while it is true,
     * onLoadMore runs a full refresh instead.
     */
    boolean needRefresh = true;
    /**
     * 2 marks a refresh and 1 a load-more; onRefresh and onLoadMore set it before starting the
     * task.
     */
    int loadMode = 2;

    /**
     * The one task this fragment tracks; startLoadTask cancels it before replacing it.
     */
    private LoadSchedulesTask logicTask;

    /**
     * Raised by the setters below when a filter input changes, and read by buildScheduleFilter.
     */
    private boolean filterChanged = true; // 默认是第一次设为待查询
    private String subOrSelf = "0";// 0自己 1下属
    private String agendaStatus = "";// 日程状态
    private ArrayList<FilterItem> filterItems; // 筛选条件的列表值

    /**
     * Compared with equals, so passing the current value leaves filterChanged untouched.
     */
    public void setSubOrSelf(String subOrSelf) {
        if (!this.subOrSelf.equals(subOrSelf)) {
            this.filterChanged = true;
            this.subOrSelf = subOrSelf;
        }
    }

    public void setAgendaStatus(String agendaStatus) {
        if (!this.agendaStatus.equals(agendaStatus)) {
            this.filterChanged = true;
            this.agendaStatus = agendaStatus;
        }
    }

    /**
     * Unlike the other setters, this always raises filterChanged, even for the same list; null
     * means no items, so buildScheduleFilter skips the item loop.
     */
    public void setFilterItems(ArrayList<FilterItem> filterItems) {
        this.filterChanged = true;
        this.filterItems = filterItems;
    }

    /**
     * Clears the status and the items but keeps subOrSelf.
     */
    public void resetFilter() {
        this.filterChanged = true;
        this.setAgendaStatus("");
        this.setFilterItems(null);
    }

    /**
     * Each newInstanceFor factory differs only in the used_in value that onCreate copies into
     * usedIn.
     */
    public static ScheduleListFragment newInstanceForVisits() {
        ScheduleListFragment schedulefragment = create();
        Bundle bundle = new Bundle();
        bundle.putInt("used_in", 0);
        schedulefragment.setArguments(bundle);
        return schedulefragment;
    }

    public static ScheduleListFragment newInstanceForProject() {
        ScheduleListFragment schedulefragment = create();
        Bundle bundle = new Bundle();
        bundle.putInt("used_in", 1);
        schedulefragment.setArguments(bundle);
        return schedulefragment;
    }

    public static ScheduleListFragment newInstanceForCustomer() {
        ScheduleListFragment schedulefragment = create();
        Bundle bundle = new Bundle();
        bundle.putInt("used_in", 2);
        schedulefragment.setArguments(bundle);
        return schedulefragment;
    }

    public static ScheduleListFragment newInstanceForExecutor() {
        ScheduleListFragment schedulefragment = create();
        Bundle bundle = new Bundle();
        bundle.putInt("used_in", 3);
        schedulefragment.setArguments(bundle);
        return schedulefragment;
    }

    private static ScheduleListFragment create() {
        return new ScheduleListFragment();
    }

    /**
     * Cancels the previous task first, so at most one task started here is left uncancelled; the
     * caller must execute the returned task.
     */
    public LoadSchedulesTask startLoadTask() {
        cancelLoadTask();
        this.logicTask = new LoadSchedulesTask(this, this);
        return this.logicTask;
    }

    // 取消未完成的加载任务
    public void cancelLoadTask() {
        if (this.logicTask != null && !this.logicTask.isCancelled()) {
            Logger.info("ScheduleListFragment", "============cancel FragmentLogicTask");
            this.logicTask.cancel(true);// 根据是否在执行来选择“标记取消”|“立即中断”

        }
    }

    // --------------------- Fragment override --------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 5 dp converted to pixels for the application context's density.
        margin = DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 5.0F);

        // getArguments() is null unless one of the newInstanceFor factories created this
        // fragment.
        usedIn = getArguments().getInt("used_in");

        dataModel = new ScheduleViewHelper(null, null);


        // Only non-empty saved strings are restored, and the filter inputs go through the setters
        // so filterChanged is raised; projectCode is assigned directly.
        if (savedInstanceState != null) {
            // Restore UI state from the savedInstanceState.
            String schProjCode = savedInstanceState.getString("userOrCustomerOrProjectCode");
            if (!TextUtils.isEmpty(schProjCode)) {
                projectCode = schProjCode;
            }

            String subOrSelf = savedInstanceState.getString("subOrSelf");
            if (!TextUtils.isEmpty(subOrSelf)) {
                setSubOrSelf(subOrSelf);
            }

            String status = savedInstanceState.getString("agendaStatus");
            if(!TextUtils.isEmpty(status)){
                setAgendaStatus(status);
            }

            Serializable serializable = savedInstanceState.getSerializable("agendaFilterItems");
            // The instanceof check guards the cast; the element type is not checked.
            if (serializable != null && serializable instanceof ArrayList) {
                setFilterItems((ArrayList<FilterItem>)serializable);
            }
        }

        // Registration lets EventBus deliver VisitSchedule events to onEventBackgroundThread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_schedulelist, null);
        listView = (ListView) v.findViewById(R.id.swipe_target);
        todayButton = (LinearLayout) v.findViewById(R.id.tv_totoday);
        todayButton.setOnClickListener(this);
        // The customer list starts with the today button hidden; the other modes start with it
        // shown.
        if (usedIn == 2) {
            todayButton.setVisibility(View.GONE);
        } else {
            todayButton.setVisibility(View.VISIBLE);
        }

        // The adapter starts with an empty map and key list; handleMessage later passes loaded
        // data through updateData.
        HashMap<Long, ArrayList<VisitSchedule>> entityMap = new HashMap<>();
        ArrayList<Long> dateKeys = new ArrayList<>();
        adapter = new ScheduleListAdapter(this, entityMap, dateKeys);

        // 设置适配器之前先添加一次页脚
        toggleNoContentFooter(true);

        // Adding the footer once before setAdapter and removing it right after lets the ListView
        // accept later footer toggles; older Android versions do not allow adding a footer after
        // setAdapter otherwise.
        listView.setAdapter(adapter);

        toggleNoContentFooter(false);

        listView.setOnItemClickListener(adapter);

        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Scroll events drive the visibility of the back-to-today button.
        listView.setOnScrollListener(this);
        return v;
    }

    /**
     * Kept between calls; addJsonLabels appends to its code list, so it must be assigned before
     * that method runs.
     */
    private VisitFilter filter;

    /**
     * Builds a new filter from subOrSelf, agendaStatus and filterItems. schedule_type values other
     * than "0" go into types. An employeeCode value other than "0" adds either that person or
     * every code built from the matching organization node. A FILTER_LABEL_TYPE value merges a
     * saved label group's names into the code list, except "-1", which only turns the default
     * group off. Example: items schedule_type "3" and employeeCode "0" give types ["3"], an empty
     * code list, and, unless visitMode is 1, the names of default group 1.
     */
    final VisitFilter buildScheduleFilter() {
        if (filterChanged || filter == null) {
            filter = new VisitFilter();

            filter.setSubordinate(subOrSelf);
            filter.setStatus(agendaStatus);
            filter.setCodeList(new ArrayList<String>());
            filter.setTypes(new ArrayList<String>());
            boolean needAddDefaultGroup = VisitFragment.visitMode == 1 ? false : true;//模式为1时不读取默认筛选组
            if (filterItems != null && filterItems.size() > 0) {
                for (int i = 0, size = filterItems.size(); i < size; i++) {
                    FilterItem item = filterItems.get(i);
                    if (item.getType().equals("schedule_type")) {//拜访类型
                        if (!"0".equals(item.getValue())) {
                            List<String> types = filter.getTypes();
                            types.add(item.getValue());
                            filter.setTypes(types);
                        }
                    } else if (item.getType().equals("employeeCode")) {//执行人
                        if (!"0".equals(item.getValue())) {
                            List<String> codes = filter.getCodeList();
                            // A label equal to the localized person string marks a single employee
                            // code; any other label is treated as an organization node.
                            if (item.getLabel().equals(StringResources.getString(R.string.renyuan))) {
                                if (!codes.contains(item.getValue())) {
                                    codes.add(item.getValue());
                                }
                            } else {
                                // Loads the enabled organizations on each build; when the node is
                                // not found, nothing is added.
                                AllOrganizationRepository organizationRepository = new AllOrganizationRepository();
                                List<EmployeeInfo> all = organizationRepository.findEnabledOrganizations();
                                EmployeeInfo currentNode = PopMenuUtils.findEntityIfPresent(item.getValue(), all);
                                if (currentNode != null) {
                                    ArrayList<PopMenuItem> selefEmployees = new ArrayList<>();
                                    PopMenuUtils.buildMenuTreeDefault(currentNode, true, false, false, all, selefEmployees);
                                    for (PopMenuItem popMenuItem : selefEmployees) {
                                        if (!codes.contains(popMenuItem.getCode())) {
                                            // The contains checks keep codes unique across several
                                            // items and the label groups.
                                            codes.add(popMenuItem.getCode());
                                        }
                                    }

                                }

                            }
                            filter.setCodeList(codes);
                            // A chosen executor replaces the default group.
                            needAddDefaultGroup = false;
                        }
                    } else if (item.getType().equals("FILTER_LABEL_TYPE")) {
                        if ("-1".equals(item.getValue())) {
                            needAddDefaultGroup = false;
                        } else {
//          标签
                            FilterGroupStore gs = new FilterGroupStore();
                            // A value that is not an integer leaves labelCode at 0, and that code
                            // is still looked up.
                            int labelCode = 0;
                            try {
                                labelCode = Integer.parseInt(item.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSONObject json = gs.getGroupJson(labelCode);
                            addJsonLabels(json);
                            needAddDefaultGroup = false;
                        }
                    }
                }
            }
            // Only reached when no executor or label item turned it off and visitMode is not 1.
            if (needAddDefaultGroup) {
                //            读取第值为1的组
                JSONObject jsonObject = FilterGroupStore.findDefaultGroup(1);
                addJsonLabels(jsonObject);
            }
        }
        return filter;


    }

    /**
     * Appends each name from the group JSON to the filter's code list, skipping ones already
     * there; a null JSON or null name list changes nothing.
     */
    private void addJsonLabels(JSONObject json) {
        if (json != null) {
            List<String> names = FilterGroupStore.extractNames(json);
            if (names != null) {
                List<String> codes = filter.getCodeList();
                for (String name : names) {
                    if (!codes.contains(name)) {
                        codes.add(name);
                    }
                }
                filter.setCodeList(codes);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so reload finds the adapter and starts the first refresh.
        reload();
    }

    // --------------------- operations --------------------

    // 供外界使用，比如新建拜访更新，筛选条件改变更新
    public void reload() {
        // Before onCreateView, adapter is null and reload does nothing.
        if (adapter != null) {
            long today = CalendarDayUtil.startOfDay(Calendar.getInstance().getTimeInMillis());
            // Customer, project and executor lists reset their own pair of session values: the
            // earlier load time to today's start and the last load time to 0. The visits list
            // instead moves todayMillis and selectedMillis to today.
            if (usedIn == 2) {
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_PRELASTTIME, today);
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_LASTTIME, 0);
            } else if (usedIn == 1) {
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_PRELASTTIME, today);
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_LASTTIME, 0);
            } else if (usedIn == 3) {
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_PRELASTTIME, today);
                AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_LASTTIME, 0);
            } else {
                todayMillis = today;
                selectedMillis = todayMillis;
            }
            todayButton.setVisibility(View.GONE);
            adapter.clearData();
            // Raising needRefresh makes a load-more that comes before the next result run a
            // refresh.
            needRefresh = true;
            swipeLayout.setRefreshing(true);
        }
    }

    // 数据无，置空状态
    private void setEmptyState(boolean hasSchedule) {
        // Passing true shows the no-content footer and hides the today button; passing false
        // removes the footer and shows the button.
        if (hasSchedule) {
            toggleNoContentFooter(true);
            todayButton.setVisibility(View.GONE);
        } else {
            toggleNoContentFooter(false);
            todayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer view is inflated only once and reused. Its text follows subOrSelf ("0" self, "1"
     * subordinates; any other value keeps the current text), and the image's top margin is 120 dp
     * for the visits list and 50 dp for the others.
     */
    private void toggleNoContentFooter(boolean visible) {
        if (visible) {
            if (noContentView == null) {
                noContentView = LayoutInflater.from(getContext()).inflate(
                        R.layout.fragment_schedulelist_nocontent, null);
                noContentImage = (ImageView) noContentView.findViewById(R.id.noimage);
                noContentText = (TextView) noContentView.findViewById(R.id.tv_notip);
            }
            if (!TextUtils.isEmpty(subOrSelf)) {
                if (subOrSelf.equals("0")) {
                    noContentText.setText(R.string.ninhaimeiyouricheng);
                } else if (subOrSelf.equals("1")) {
                    noContentText.setText(R.string.nindexiashuhaimeiyouricheng);
                }
            }
            if (usedIn == 0) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) noContentImage.getLayoutParams();
                rl.setMargins(0, DateFormatHelper.dpToPx(getContext(), 120.0F), 0, 0);
                noContentImage.setLayoutParams(rl);
            } else {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) noContentImage.getLayoutParams();
                rl.setMargins(0, DateFormatHelper.dpToPx(getContext(), 50.0F), 0, 0);
                noContentImage.setLayoutParams(rl);
            }
            listView.addFooterView(noContentView);
        } else {
            if (noContentView != null) {
                listView.removeFooterView(noContentView);
            }
        }
    }

    String projectCode;

    @Override
    public void handleMessage(Message msg) {
        // Message 0 carries a HashMap of day key to schedules under "data" and the ordered day
        // keys under "key".
        switch (msg.what) {
            case 0:
                try {
                    Serializable info = msg.getData().getSerializable("data");
                    Serializable strs = msg.getData().getSerializable("key");

                    // 没有数据时显示空状态
                    if (info == null) {
                        setEmptyState(true);
                        break;
                    }
                    // 加入新收到的信息
                    HashMap<Long, ArrayList<VisitSchedule>> entityMap = (HashMap<Long, ArrayList<VisitSchedule>>) info;
                    ArrayList<Long> dateKeys = (ArrayList<Long>) strs;
                    boolean empty = true;
                    // The result counts as empty when every listed day maps to null or an empty
                    // list; for example keys d1, d2 with d1 mapped to an empty list and d2 absent.
                    for (Long key : dateKeys) {
                        ArrayList<VisitSchedule> list = entityMap.get(key);
                        if (list != null && list.size() > 0) {
                            empty = false;
                            break;
                        }
                    }
                    // In the empty case the adapter is not updated and keeps what it already
                    // holds.
                    if (empty) {
                        //设置空
                        setEmptyState(true);
                    } else {
                        //加载成功
                        adapter.updateData(entityMap, dateKeys);
                        setEmptyState(false);
                    }
                } finally {
                    // 回到下拉刷新初始状态
                    needRefresh = false;
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoadingMore(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10005
                && resultCode == 1005) {
            reload();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_totoday:
                // 滚动到离今天最近的日期
                scrollToToday();
                break;
        }

    }

    /**
     * Finds the day key nearest to today, where ties keep the earlier key, and converts it to a
     * list position by counting each earlier day's schedules plus one header row. Example: keys
     * d1, d2, d3 holding 2, 3 and 1 schedules with d3 nearest give (2+1)+(3+1)=7. Without keys the
     * position stays 0.
     */
    private void scrollToToday() {
        // 计算离今天最近的日期在列表中的位置
        int itemPosition = 0;
        ArrayList<Long> dateKeys = adapter.getDateKeys();
        HashMap<Long, ArrayList<VisitSchedule>> logs = adapter.getEntityMap();
        if (dateKeys != null && dateKeys.size() > 0) {
            Long today = DateUtils2.truncateToDay(Calendar.getInstance());
            // 找出离今天最近的日期
            long closestDay = 0;
            long min = Long.MAX_VALUE;
            for (int i = 0, q = dateKeys.size(); i < q; i++) {
                long temp = dateKeys.get(i);
                long gap = Math.abs(temp - today);
                if (gap < min) {
                    min = gap;
                    closestDay = temp;
                }
            }
            for (int i = 0, q = dateKeys.size(); i < q; i++) {
                long date = dateKeys.get(i);
                ArrayList<VisitSchedule> faTime = logs.get(date);
                if (date == closestDay) {
                    break;
                }
                itemPosition += faTime.size() + 1;
            }
        }

        int firstVisibleItem = listView.getFirstVisiblePosition();
        int visibleItemCount = listView.getLastVisiblePosition() - firstVisibleItem;
        // A target within one row of the first visible row causes no scroll.
        if (Math.abs(itemPosition - firstVisibleItem) > 1) {
            // 判断是向上还是向下
            if (itemPosition > firstVisibleItem) {//在目标之上
                // Going down, the visible row count is added; with rows 2 to 7 visible and target
                // 7, the selection becomes 7+5=12.
                scrollToPosition(itemPosition + visibleItemCount);
            } else if (itemPosition < firstVisibleItem) {//在目标之下
                scrollToPosition(itemPosition);

            }
        }
    }

    private void scrollToPosition(int position) {
        listView.setSelection(position);
    }

    @Override
    public void onRefresh() {
        // Clears the empty footer before loading so an old empty state does not stay during the
        // load.
        setEmptyState(false);
        loadMode = 2;
        startLoadTask().execute();
    }

    @Override
    public void onLoadMore() {
        setEmptyState(false);
        // No result has arrived since creation or reload, so a load-more would have no base; a
        // full refresh runs instead.
        if (needRefresh) {
            onRefresh();
        } else {
            loadMode = 1;
            startLoadTask().execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys match the ones onCreate reads back.
        savedInstanceState.putString("userOrCustomerOrProjectCode", projectCode);
        savedInstanceState.putString("subOrSelf", subOrSelf);
        savedInstanceState.putString("agendaStatus", agendaStatus);
        savedInstanceState.putSerializable("agendaFilterItems", filterItems);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
    }

    private int margin = 0;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Resets the session values of all three non-visit modes, whatever usedIn is, while reload
        // resets only its own mode's pair.
        long today = DateUtils2.truncateToDay(Calendar.getInstance());
        //将各个界面的最后加载时间设置成今天
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_PRELASTTIME, today);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_PRELASTTIME, today);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_PRELASTTIME, today);
        //重置所有用户的早期加载时间为0
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_LASTTIME, 0);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_LASTTIME, 0);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_LASTTIME, 0);
        super.onDestroy();
    }

    // --------------------- OnScrollListener interface --------------------

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Each call finds the day key nearest to today again and hides the button when any visible row
     * belongs to that day's section. It also hides the button when every item fits on screen,
     * since visibleItemCount then equals totalItemCount.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 获取当前显示的第一个
        int firstVisibleItem2 = listView.getFirstVisiblePosition();
        // 获取当前显示的最后一个
        int lastVisibleItem2 = listView.getLastVisiblePosition();
        // 获取加载的时间列表
        ArrayList<Long> dateKeys = adapter.getDateKeys();
        // 获取今天
        Long today = DateUtils2.truncateToDay(Calendar.getInstance());
        // 找出离今天最近的日期
        Long closestDay = 0L;
        long min = Long.MAX_VALUE;
        for (int i = 0, q = dateKeys.size(); i < q; i++) {
            long temp = dateKeys.get(i);
            long gap = Math.abs(temp - today);
            if (gap < min) {
                min = gap;
                closestDay = temp;
            }
        }
        // 最近的日期不在可见范围内时显示“回到今天”
        boolean show = true;
        for (int i = firstVisibleItem2; i <= lastVisibleItem2; i++) {
            int sectionIndex = adapter.getSectionIndex(i);
            Object sectionItem = adapter.getSectionItem(sectionIndex);
            // Section items are compared by calendar day, not by exact millisecond value.
            if (sectionItem instanceof Long && DateUtils2.isSameDay((Long) sectionItem, closestDay)) {
                show = false;
                break;
            }
        }
        if (show && (visibleItemCount < totalItemCount)) {
            todayButton.setVisibility(View.VISIBLE);
        } else {
            todayButton.setVisibility(View.GONE);
        }
    }

    // --------------------- EventHandler interface --------------------

    public void onEventBackgroundThread(VisitSchedule vsevent) {
        Logger.info("ScheduleListFragment", "onEventBackgroundThread>>>>" + vsevent);
        // EventBus calls this on a background thread for each posted VisitSchedule; the refresh is
        // posted to the fragment's handler with a 100 ms delay.
        handler.postDelayed(new RefreshRunnable(this), 100);
    }

    /**
     * 设置项目点的id
     *
     * @param projectCode
     */
    public void setCode(String projectCode) {
        Log.i("TAG", "project id = " + projectCode);
        this.projectCode = projectCode;
    }
}
