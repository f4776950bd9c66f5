/*
 * Drives a schedule screen with two modes: a month calendar whose 42-day grid sits above a
 * draggable list of the selected day's schedules, and, when the top query checkbox is checked, a
 * child ScheduleListFragment with state and organisation filters. Setup runs in onActivityCreated
 * in a fixed order (fields, cursor calendar, views, data). After that, buildMonthPlans fills the
 * grid from cursorCalendar, buildMonthView copies it into monthPlans and selects a day, and
 * SchedulePresenter loads data that comes back through setSchedules, with buildQuery turning the
 * selected day and organisation choices into a VisitFilter. Filter chips are edited in
 * filterAdapter and copied into selectedFilters and pushed to the list fragment in onReset. The
 * static visitMode (0 subordinate, 1 self) and the static DragFlags are state shared across these
 * methods.
 */
package com.talnodex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.CustomerFilterAdapter;
import com.talnodex.adapter.CustomerFilterListener;
import com.talnodex.adapter.VisitListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.GuideHelper;
import com.talnodex.config.TipHelper;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.customernew.fragment.CustomerFilterCallback;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.entity.VisitPlanEntity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.quickoperation.view.impl.QuickOperationActivity;
import com.talnodex.sync.SyncListener;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CalendarUtil;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.ShakeDetector;
import com.talnodex.visit.VisitFilter;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.visit.activity.ScheduleSearchActivity;
import com.talnodex.visit.activity.SubAgendaFiltersActivity;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.fragment.Refreshable;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.visit.fragment.ScheduleOrgFilterFragment;
import com.talnodex.visit.schedule2.SchedulePresenter;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.popMenu.PopMenuFragment;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;
import com.talnodex.widget.visitlistview.CalendarListener;
import com.talnodex.widget.visitlistview.CalendarView;
import com.talnodex.widget.visitlistview.DragFlags;
import com.talnodex.widget.visitlistview.DragListView;
import com.talnodex.widget.visitlistview.DragListener;
import com.talnodex.widget.visitlistview.DragRelativeLayout;
import com.talnodex.widget.visitlistview.CalendarMonth;
import com.talnodex.widget.visitlistview.MonthStep;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Each implemented listener is served by a method below: clicks go through onClick, calendar taps
 * and swipes through onDayClick and onSwipe, list drags through onDragMove and onDragEnd, pop menu
 * picks through onItemSelectionChanged, chip and org panel changes through the filter callbacks,
 * and sync completion through SyncResult.
 */
public class VisitFragment extends BaseMainFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CustomerFilterListener, CustomerFilterCallback, SyncListener,
        Refreshable, PopMenuSelectListener, DragListener, CalendarListener {

    private View rootView;
    private Context context;
    private SensorManager sensorManager;
    /**
     * Static, so it is shared by every instance of the class; buildMonthPlans sets it to the grid
     * index of today whenever the month being built is the current one.
     */
    public static int todayPosition = -1;
    /**
     * Reset to -1 in initFields; buildMonthPlans only selects today while it is still -1, so the
     * first build lands on today, and selectDay later overwrites it with whatever index was
     * chosen.
     */
    public static int initialTodayPosition = -1;
    /**
     * Month shown by the calendar; buildMonthView replaces it with monthCursor.shift(step)
     * whenever it decides the month must change, and getMonthCursorDate exposes it as a Calendar.
     */
    private CalendarMonth monthCursor;
    /**
     * Copies of the 42 grid days bound to calendarView; null until the first buildMonthView, and
     * indexed by selectedPosition in buildQuery, getSelectedPlan and buildMonthView.
     */
    private List<VisitPlanEntity> monthPlans = null;

    private final int refreshRequestCode = 10004;

    /**
     * Index of the ViewAnimator child that buildMonthView just filled; flipToMonth passes it to
     * setDisplayedChild afterwards, so the two calls must stay in that order.
     */
    private int displayedChildIndex;
    /**
     * 1: 我的日程 0: 下级日程
     */
    public static int visitMode = 1;
    /**
     * Row (0 to 5) of the selected day in the 6-row grid, kept as selectedPosition / 7; for
     * example position 17 gives row 2. buildMonthView uses row 0 and row 5 to decide when a week
     * step crosses into another month.
     */
    int weekIndex = 0;
    /**
     * Grid index 0 to 41 of the selected day, or -1 before any selection; reloadSelectedDay does
     * nothing while it is negative.
     */
    private int selectedPosition = -1;

    private DisplayMetrics displayMetrics;

    private TextView topLeftText;
    ImageView topRightButton;
    private CheckBox queryCheckBox;
    private TextView meetText;
    private TextView moreContentsText;
    private TextView visitText;
    private TextView trainText;
    private TextView taskText;
    private TextView subTitleText;
    private TextView selfTitleText;
    private View subTitleFlag;
    private View selfTitleFlag;
    private TextView monthText;

    private PopupWindow operatePopupWindow = null;

    private ViewAnimator calendarFlipper;
    Animation leftInAnimation;
    Animation leftOutAnimation;
    Animation rightInAnimation;
    Animation rightOutAnimation;
    private CalendarView calendarView;

    private DragListView dragListView;
    private DragRelativeLayout bottomDragLayout;
    private LinearLayout noPlanLayout;
    private VisitListAdapter visitAdapter;
    /**
     * Start-of-day timestamp of the selected day, parsed from its plan date in selectDay and
     * handed to the add-visit screen in the Waiqin flavor.
     */
    long selectedTimeMillis;
    private TextView planSumText;
    private ProgressBar loadingProgressBar;
    private RelativeLayout sumView;

    /**
     * Working calendar that buildMonthPlans walks forward one day at a time; initCursorCalendar
     * recreates it after each build because the walk leaves it 42 days past the grid start.
     */
    private Calendar cursorCalendar;

    /**
     * 日历图上显示的月份信息
     */
    String monthTitle = "";

    /**
     * 月视图的42天数据
     */
    private ArrayList<VisitPlanEntity> visitPlans;

    /**
     * 选中日期
     */
    private String selectedDate;

    /**
     * Positions chosen in the state pop menu; it starts as [0], the "all states" entry that
     * initStateMenu adds first.
     */
    private ArrayList<Integer> stateSelection;

    /**
     * Entries of the state pop menu; their order defines the positions stored in stateSelection.
     */
    private ArrayList<PopMenuItem> stateItems;

    private ImageView filterButton;
    private LinearLayout stateFilterButton;
    private LinearLayout searchPeopleButton;
    private LinearLayout searchButton;
    private TextView stateText;
    private TextView filterText;
    private View filterMask;

    private ScheduleOrgFilterFragment orgFilterFragment;
    private PopMenuFragment popMenu;
    private ScheduleListFragment scheduleListFragment;
    private RelativeLayout listTypeContainer;
    private LinearLayout dayTypeContainer;

    FloatingActionButton fab;

    /**
     * Set from ApiConfig.isOwner() in initFields; when true the screen starts on the subordinate
     * tab with both tabs shown, when false initVisitMode hides the subordinate tab and stays in
     * self mode.
     */
    private boolean selfModeEnabled = false;

    /**
     * Backs visitAdapter and onItemClick; setSchedules swaps in a new list rather than mutating
     * this one, so the adapter is always told about the replacement.
     */
    private List<VisitSchedule> schedules = new ArrayList<VisitSchedule>();

    /**
     * Created with this fragment as its view; onResume starts sync or cache rebuilds,
     * reloadSelectedDay starts a day load, and onDestroy cancels its tasks.
     */
    private SchedulePresenter presenter = new SchedulePresenter(this);

    boolean pendingRefresh = false;

    /**
     * 筛选的下级item id
     */
    private List<String> filterIds;

    /**
     * 传递给日程列表页的筛选项
     */
    private List<FilterItem> selectedFilters = new ArrayList<FilterItem>();

    /**
     * Holds the chips currently shown in horizontalFilterList; the org filter callbacks edit it
     * directly, while selectedFilters keeps the set last applied to the list fragment.
     */
    private CustomerFilterAdapter filterAdapter;

    private RecyclerView horizontalFilterList;
    private RelativeLayout filterLayout;

    /**
     * filterName, filterCode and filterIds come either from the SubAgendaFiltersActivity result or
     * from the default group that buildQuery loads; onActivityResult clears them when an
     * organisation choice arrives instead.
     */
    private String filterName;
    private int filterCode;
    /**
     * Organisation choices returned by ScheduleOrgChooseActivity; buildQuery prefers these over
     * filterIds, and onActivityResult clears one source whenever the other is set.
     */
    private ArrayList<PopMenuItem> orgChooseItems;

    /**
     * List可见首项
     */
    private int listScrollPosition = 0;
    /**
     * 组织筛选菜单是否打开
     */
    private boolean filterMenuOpen = false;

    /**
     * Keeps GuideHelper.showGuideExplain to a single call per fragment instance, even though
     * onResume runs many times.
     */
    private boolean guideShown;

    /**
     * fab.show and fab.hide are the FloatingActionButton's own methods. This runnable is posted with
     * delays and cancelled with removeCallbacks, so keep the same instance so that cancelling
     * still works.
     */
    private Runnable hideFabRunnable = new Runnable() {
        @Override
        public void run() {
            fab.show(true);
        }
    };

    public VisitFragment() {

    }

    private List<String> tempIds = new ArrayList<String>();

    /**
     * 当前绘制的月份与当前月份的偏移量,-1为上个月,0为本月,1为下个月
     */
    private int monthOffset = 0;

    /**
     * 当前绘制的月份
     */
    private int cursorMonth;

    private int cursorYear;

    /**
     * Pixel height of one calendar week row, 40dp converted for the device; at a density of 3 this
     * is 120 px. buildMonthView uses it to compute the flipper margins and the padding shift.
     */
    int rowHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in rootView because every init method looks
        // its widgets up from it.
        rootView = inflater.inflate(R.layout.visit_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("VisitFragment", "onActivityCreated");
        // Order matters: initFields creates context, displayMetrics and filterAdapter that
        // initViews uses; initCursorCalendar must run before initData because buildMonthPlans
        // walks cursorCalendar; initViews must run before initData because flipToMonth needs
        // calendarFlipper, monthCursor and the animations.
        initFields();
        initCursorCalendar();
        initViews();
        initData();
    }

    private void initData() {
        // The state menu is built before the first month so stateItems and stateSelection exist
        // before any click can open it.
        initStateMenu();
        // First build: the flipper has no children yet, so buildMonthView adds a new CalendarView
        // and, with no animations set for CURRENT, it is displayed at once.
        flipToMonth(MonthStep.CURRENT);
        new VisitScroller(this).animateScroll(true);
    }

    private void refreshFromDB() {
        Logger.info("VisitFragment", "refreshFromDB");
        // In calendar mode this does nothing; only the list fragment is reloaded, and only while
        // the query checkbox puts the screen in list mode.
        if (queryCheckBox.isChecked()) {
            scheduleListFragment.reload();
        }
    }

    /**
     * The msg argument is only logged; the visible text is always the fixed "querying" string,
     * with the progress bar shown beside it.
     */
    public void showLoading(String msg) {
        Logger.info("VisitFragment", "=====showLoading=====" + msg);
        planSumText.setVisibility(View.VISIBLE);
        planSumText.setText(StringResources.getString(R.string.chaxunzhong___));
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading(String msg) {
        Logger.info("VisitFragment", "=====hideLoading=====" + msg);
        planSumText.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Switches the empty-state layout on when the adapter has no rows and off otherwise; the
     * isShown checks skip redundant visibility changes. A null or empty msg hides the summary
     * text, any other value is shown in it.
     */
    public void updateEmptyState(String msg) {

        if (visitAdapter.getCount() <= 0) {
            if (!noPlanLayout.isShown()) {
                noPlanLayout.setVisibility(View.VISIBLE);
                // In the Waiqin flavor only the visit hint stays; the train, task and meeting
                // hints are hidden and the extra text is replaced with the "create more visits"
                // string.
                if (BuildFlavor.isWaiqinFlavor()) {
                    trainText.setVisibility(View.GONE);
                    taskText.setVisibility(View.GONE);
                    meetText.setVisibility(View.GONE);
                    moreContentsText.setText(SOSApplication.getAppContext().getResources().getString(R.string.chuangjiangengduobaifang));
                }
            }
        } else {
            if (noPlanLayout.isShown()) {
                noPlanLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(msg)) {
            planSumText.setVisibility(View.GONE);
        } else {
            planSumText.setVisibility(View.VISIBLE);
            planSumText.setText(msg);
        }
    }

    /**
     * Entries are added in display order with their codes as the third argument; the Waiqin flavor
     * leaves out one entry, so every position after index 1 differs by one between flavors.
     */
    private void initStateMenu() {
        stateItems = new ArrayList<PopMenuItem>();

        stateItems.add(new PopMenuItem(false, StringResources.getString(R.string.quanbuzhuangtai),
                "14", null));

        stateItems.add(new PopMenuItem(false, StringResources.getString(R.string.wujinzhan),
                "11", null));

        if (!BuildFlavor.isWaiqinFlavor()) {
            stateItems.add(new PopMenuItem(false,
                    StringResources.getString(R.string.youjinzhan), "12",
                    null));
        }

        stateItems.add(new PopMenuItem(false, StringResources.getString(R.string.weiwancheng),
                "2", null));

        stateItems.add(new PopMenuItem(false, StringResources.getString(R.string.yiwancheng),
                "3", null));

        stateItems.add(new PopMenuItem(false, StringResources.getString(R.string.yichexiao),
                "1", null));

        // Position 0 is "all states", matching the label clearFilters restores.
        stateSelection = new ArrayList<Integer>();
        stateSelection.add(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("VisitFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    private void initFields() {
        // Ownership decides the starting tab later in initVisitMode, so it is read before any view
        // is set up.
        selfModeEnabled = ApiConfig.isOwner();
        initialTodayPosition = -1;
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics so showPopupWindow can convert its 130dp width to pixels.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The application context, not the activity, is kept in context; setFilterArrow and the
        // list adapter use it for resources.
        context = mActivity.getApplicationContext();
        filterAdapter = new CustomerFilterAdapter(mActivity.getApplicationContext());
        filterAdapter.setListener(this);
    }

    private void initViews() {
        // initListViews must run before initAnimations, because initAnimations hands dragListView
        // to bottomDragLayout and would pass null otherwise.
        initTopViews();
        initListViews();
        initAnimations();
        initVisitMode();
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // Only created here; onResume registers it with the accelerometer and onPause unregisters
        // it.
        this.sensorListener = new VisitShakeDetector(this, getActivity());
    }

    private ShakeDetector sensorListener;

    private void initAnimations() {
        // DragFlags keeps static upDragEnabled and downDragEnabled fields that buildMonthView and
        // showCalendarList read; they are reset here before the first month is built.
        DragFlags.reset();
        // Example: at a density of 2 this gives 80 px per week row.
        rowHeight = DensityUtil2.dip2px(mActivity, 40.0F);
        calendarFlipper = (ViewAnimator) rootView.findViewById(R.id.calendarFlipper);
        monthCursor = new CalendarMonth();
        sumView = (RelativeLayout) rootView.findViewById(R.id.sumView);
        bottomDragLayout = (DragRelativeLayout) rootView.findViewById(R.id.rl_bottomDrag);
        // The drag layout reports moves and releases back through onDragMove and onDragEnd.
        bottomDragLayout.setListener(this);
        bottomDragLayout.setDragListView(dragListView);
        leftInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.animation_left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.animation_left_out);
        rightInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.animation_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.animation_right_out);
    }

    private void initListViews() {
        planSumText = (TextView) rootView.findViewById(R.id.plansum);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);
        noPlanLayout = (LinearLayout) rootView.findViewById(R.id.noplan);
        moreContentsText = (TextView) rootView.findViewById(R.id.tv_more_contents);
        visitText = (TextView) rootView.findViewById(R.id.tv_visit);
        meetText = (TextView) rootView.findViewById(R.id.tv_meet);
        taskText = (TextView) rootView.findViewById(R.id.tv_task);
        trainText = (TextView) rootView.findViewById(R.id.tv_train);
        dragListView = (DragListView) rootView.findViewById(R.id.listView);
        // The adapter starts on the same list instance as schedules; later loads arrive through
        // setSchedules, which calls setItems with the new list.
        visitAdapter = new VisitListAdapter(context, schedules);
        dragListView.setAdapter(visitAdapter);
        dragListView.setListener(this);
        dragListView.setOnItemClickListener(this);
    }

    /**
     * Skips loading until a day has been selected, because the selected-day state
     * (selectedPosition into monthPlans) is what defines which day to load.
     */
    public void reloadSelectedDay() {
        if (selectedPosition >= 0) {
            presenter.startDayLoad();
        }
    }

    /**
     * Reuses at most two CalendarViews in the flipper: the first calls add a new one (0 children
     * gives index 0, 1 child gives index 1), and after that the hidden child is refilled (shown 0
     * gives 1, shown 1 gives 0). Next it decides whether monthCursor moves and which grid index to
     * select, fills the view with copied days, and selects that index through selectDay.
     */
    private void buildMonthView(MonthStep step) {

        CalendarView monthView;
        // is first monthView
        if (calendarFlipper.getChildCount() <= 1) {
            monthView = new CalendarView(mActivity);
            displayedChildIndex = calendarFlipper.getChildCount();
            monthView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            calendarFlipper.addView(monthView);
        } else {
            displayedChildIndex = (calendarFlipper.getDisplayedChild() == 0) ? 1 : 0;
            monthView = (CalendarView) calendarFlipper.getChildAt(displayedChildIndex);
            monthView.canSwipe = true;
        }

        boolean needChange = false;
        Calendar expectedSelectDay = null;
        // 日程进度在顶部，需要跳转上移到第一行
        if (DragFlags.upDragEnabled) {
            needChange = true;
        }
        // 日程进度在底部
        else if (DragFlags.downDragEnabled) {
            // With the list dragged down, a previous step only leaves the month from row 0 and a
            // next step only from row 5; any other week step stays in the same grid and just moves
            // the selection a row.
            boolean preDragToTop = (weekIndex == 0) && (step == MonthStep.PRE);
            boolean nextDragToTop = (weekIndex == 5) && (step == MonthStep.NEXT);
            boolean doAlign = (preDragToTop || nextDragToTop || (step == MonthStep.CURRENT));
            // 更改了rowCount后，之前被选中的日期可能不在当前月的范围内，需要重新修改当前日程
            expectedSelectDay = (step == MonthStep.PRE) ? monthPlans.get(selectedPosition).previousWeek() : null;
            expectedSelectDay = (step == MonthStep.NEXT) ? monthPlans.get(selectedPosition).nextWeek() : expectedSelectDay;

            needChange = doAlign;
        }
        List<VisitPlanEntity> sourcePlans;
        // When the month moves, a fresh 42-day grid is generated; otherwise the current monthPlans
        // is reused, as for a week step inside the same grid.
        if (needChange) {
            monthCursor = monthCursor.shift(step);
            sourcePlans = createMonthDays(monthCursor);
        } else {
            sourcePlans = monthPlans;
        }

        // Each day is copied into a new list, so that the next buildMonthPlans, which clears and
        // refills visitPlans, cannot empty the list bound to this view.
        ArrayList<VisitPlanEntity> voList = new ArrayList<VisitPlanEntity>(sourcePlans.size());
        for (int i = 0; i < sourcePlans.size(); i++) {
            voList.add(sourcePlans.get(i).copy());
        }

        int selectDate2 = selectedPosition;
        if (expectedSelectDay != null) {
            String selectDayFormatted = VisitPlanEntity.formatDate(expectedSelectDay);
            Log.d("VisitFragment", "selectDayFormatted=" + selectDayFormatted);
            boolean found = false;
            if (voList != null && voList.size() > 0) {
                for (int i = 0; i < voList.size(); i++) {
                    VisitPlanEntity vo = voList.get(i);
                    if (vo.getDateText().equals(selectDayFormatted)) {
                        selectDate2 = i;// 重新选择新月的同一天选中
                        found = true;
                        break;
                    }
                }
            }
            // A week step that leaves the grid without finding its target date is treated as an
            // impossible state and throws, with the missing day appended to the message.
            if (!found) {
                throw new IllegalStateException(StringResources.getString(R.string.yuelizhongweifaxianxuyaoxuanzhong)
                        + expectedSelectDay);
            } else {
                // Worked example with rowHeight 120: selection at index 3 (row 0) stepping back
                // lands on, say, index 31, so newWeekIndex is 4; the flipper gets topMargin -480
                // and bottomMargin -120 (only row 4 stays in view), and the outgoing calendarView
                // gets paddingTop 480.
                int newWeekIndex = selectDate2 / 7;
                if (newWeekIndex != weekIndex) {
                    int scrollDelta = (newWeekIndex - weekIndex) * rowHeight;
                    int topMargin = -1 * newWeekIndex * rowHeight;
                    int bottomMargin = -1 * (6 - newWeekIndex - 1) * rowHeight;
                    setTopBottomMargin(topMargin, bottomMargin);
                    // calendarView still refers to the outgoing view here, because it is
                    // reassigned to monthView only a few steps later.
                    calendarView.setPaddingTop(scrollDelta);
                    calendarView.invalidate();
                }
            }
        }
        monthView.setListener(this);
        monthView.setPaddingTop(0);
        // The new view starts with no padding shift, then gets the copied days and the chosen
        // index.
        monthView.setDays(voList);
        monthView.selectDay(selectDate2);
        calendarView = monthView;

        // monthPlans must point at the new copies before selectDay, since selectDay guards on its
        // size.
        monthPlans = voList;
        selectDay(selectDate2, true);
    }

    /**
     * 生成月份视图数据列表
     */
    private List<VisitPlanEntity> createMonthDays(CalendarMonth targetMonth) {
        // Generates the grid for targetMonth: updates the title, moves cursorCalendar to the grid
        // start, records how far the month is from now, and builds the 42 days.
        int year = targetMonth.getYear();
        int month = targetMonth.getMonth();// 1~12
        updateMonthTitle(year, month);

        cursorCalendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month 1 to 12 is stored as month - 1; Calendar defers
        // recomputing until the next get, so alignToWeekStart setting day 1 first avoids a
        // rollover from, say, the 31st.
        cursorCalendar.set(Calendar.MONTH, month - 1);
        alignToWeekStart(cursorCalendar);

        Calendar currentMonth = Calendar.getInstance();
        // Compares month numbers only; for example viewing month 3 while the current month is 5
        // gives -2. buildMonthPlans marks today only when this is 0.
        monthOffset = month - (currentMonth.get(Calendar.MONTH) + 1);
        Log.d("VisitFragment", "createMonthDays ,targetMonth=" + targetMonth);
        return buildMonthPlans(visitMode);
    }

    /**
     * Moves the whole flipper by margins so that only part of the 6-row calendar is in view;
     * getTopMargin and getBottomMargin read these values back.
     */
    final void setTopBottomMargin(int topMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) calendarFlipper.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        calendarFlipper.setLayoutParams(layoutParams);
    }

    private int getMargin(boolean top) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) calendarFlipper.getLayoutParams();
        return top ? layoutParams.topMargin : layoutParams.bottomMargin;
    }

    final int getTopMargin() {
        return getMargin(true);
    }

    final int getBottomMargin() {
        return getMargin(false);
    }

    /**
     * Builds first, then chooses the animations by direction (next slides in from the right,
     * previous from the left, current has none) before showing the child that buildMonthView
     * filled.
     */
    private void flipToMonth(MonthStep step) {
        buildMonthView(step);
        if (step == MonthStep.NEXT) {
            calendarFlipper.setInAnimation(rightInAnimation);
            calendarFlipper.setOutAnimation(leftOutAnimation);
        } else if (step == MonthStep.PRE) {
            calendarFlipper.setInAnimation(leftInAnimation);
            calendarFlipper.setOutAnimation(rightOutAnimation);
        } else {
            calendarFlipper.setInAnimation(null);
            calendarFlipper.setOutAnimation(null);
        }
        calendarFlipper.setDisplayedChild(displayedChildIndex);
    }

    @Override
    public void onSwipe(View v, boolean isNext, boolean viewChanged) {
        Logger.info("VisitFragment", "=====================onPageChange===============================");
        // Nothing is rebuilt unless the calendar view reports that the page really changed.
        if (viewChanged) {
            MonthStep step = (isNext) ? MonthStep.NEXT : MonthStep.PRE;
            refreshMonth(step, true);
        }
    }

    /**
     * Flips the calendar, clears event markers and the list, then asks the presenter to rebuild
     * its cache for the new month.
     */
    private void refreshMonth(MonthStep step, boolean refresh) {
        flipToMonth(step);
        refreshAll(refresh);
        presenter.startRebuildCache();
    }

    /**
     * Reads the day from visitPlans, parses its plan date as a timestamp, and updates the
     * selection time, the title and the selected date text. A plan date that is not a number is
     * logged, and no selection state is changed.
     */
    private void selectDay(int selectDate, boolean needReEntrant) {
        if (monthPlans != null && (monthPlans == null || selectDate < monthPlans.size())) {
            try {
                long mTimeStamp = Long.parseLong(visitPlans.get(selectDate).getPlanDate());
                setInitialPosition(selectDate);
                setSelectedTime(mTimeStamp);
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTimeInMillis(mTimeStamp);
                // The title follows the selected day, so picking a grayed day from a neighbouring
                // month shows that month's name.
                updateMonthTitle(selectedDate.get(Calendar.YEAR), (selectedDate.get(Calendar.MONTH) + 1));

                setSelectedDate(visitPlans.get(selectDate).getDateText());
                selectedPosition = selectDate;
                weekIndex = selectedPosition / 7;
                // Only callers that did not come from a tap on the calendar ask the view to mark
                // the day again.
                if (needReEntrant) {
                    calendarView.selectDay(selectedPosition);
                }
                // A newly selected day always starts its list at the top.
                listScrollPosition = 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDayClick(CalendarView calendarView, int selectDate, VisitPlanEntity vo) {
        try {
            // Passes false because the tap came from the calendar itself; the list is reloaded for
            // the new day afterwards.
            selectDay(selectDate, false);
            reloadSelectedDay();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReachBottom() {
        Logger.debug("VisitFragment", "onLoadMore");
    }

    @Override
    public void onDragMove(int delta) {
        Log.d("VisitFragment", "onDrag=" + delta);
        new VisitScroller(this).scrollBy(delta);
        if (delta > 0) {

            fab.hide(true);
        } else {

            if (BuildFlavor.isWaiqinFlavor()) {

                fab.hide(true);
            } else {

                fab.show(true);
            }
        }
    }

    @Override
    public void onDragEnd(boolean changed) {
        // A new scroller per release settles the drag; changed says whether the drag altered the
        // layout state.
        new VisitScroller(this).animateScroll(changed);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is first reported to the VdsAgent instrumentation, then routed by comparing
        // the view with each stored widget.
        VdsAgent.onClick(this, v);
        if (v == topLeftText) {
            //关闭或进入报表页面
            if (BuildFlavor.isWaiqinFlavor()) {
                mActivity.finish();
            } else {
                startActivity(new Intent(getActivity(), ReportActivity.class));
            }
        } else if (v == topRightButton) {
            //添加行程
            UserTrack.trackClick("tj");
            // The list position is saved before leaving so setSchedules can restore it on return.
            saveScrollPosition();
            if (BuildFlavor.isWaiqinFlavor()) {
                // Waiqin flavor goes straight to adding a visit for the selected day; other
                // flavors show the four-entry operate menu.
                VisitNavigator.startAddVisit(mActivity, 1, selectedTimeMillis);
            } else {
                showOperateMenu(v);
            }
        } else if (v == subTitleText) {
            //下级日程
            UserTrack.trackClick("xsrc");
            // Switching tabs starts the list from the top and discards unapplied chip edits before
            // the mode changes.
            resetScrollPosition();
            refreshSelectedFilters();
            dismissPopMenu();
            switchToSubordinate();
        } else if (v == selfTitleText) {
            //个人日程
            UserTrack.trackClick("wdrc");
            resetScrollPosition();
            refreshSelectedFilters();
            dismissPopMenu();
            switchToSelf();
        } else if (v == filterButton) {
            //筛选
            UserTrack.trackClick("sx");
            saveScrollPosition();
            openSubAgendaFilters();
        } else if (v == fab) {
            openQuickOperation();
        } else if (v == stateFilterButton) {
            //执行状态
            UserTrack.trackClick("filter");
            // The state menu and the org filter share the popFragment container, so the org panel
            // is closed and its chips row hidden first.
            closeOrgFilter();
            filterMenuOpen = false;
            filterLayout.setVisibility(View.GONE);
            openStateFilter();
        } else if (v == searchPeopleButton) {
            //搜索人
            dismissPopMenu();
            toggleOrgFilter();
        } else if (v == searchButton) {
            //搜索按钮
            UserTrack.trackClick("search");
            openSearch();
        } else if (v == filterMask) {
            refreshSelectedFilters();
            dismissPopMenu();
        }
    }

    /**
     * Stores the first visible row; setSchedules restores it after the next load, and selectDay or
     * a tab switch resets it to 0.
     */
    final void saveScrollPosition() {
        listScrollPosition = dragListView.getFirstVisiblePosition();
    }

    private void resetScrollPosition() {
        listScrollPosition = 0;
    }

    /**
     * Opening creates the org panel only when none exists, places it in the popFragment container
     * with the pop animations, shows the mask, and shows the chips row only if there are chips.
     */
    private void toggleOrgFilter() {
        if (filterMenuOpen) {
            filterMenuOpen = false;
            closeOrgFilter();
        } else {
            filterMenuOpen = true;
            setFilterArrow(filterText, true);
            if (orgFilterFragment == null) {
                orgFilterFragment = new ScheduleOrgFilterFragment();
                orgFilterFragment.setFilterChangeListener(this);
                orgFilterFragment.setScheduleListener(this);
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
            transaction.replace(R.id.popFragment, orgFilterFragment);
            // commitAllowingStateLoss lets the panel change even after the activity state has been
            // saved, at the cost of not restoring it.
            transaction.commitAllowingStateLoss();
            filterMask.setVisibility(View.VISIBLE);
            if (filterAdapter.getItemCount() > 0) {
                filterLayout.setVisibility(View.VISIBLE);
            } else {
                filterLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The panel is removed and set to null, so the next open builds a fresh one; the chips row
     * stays visible while chips remain.
     */
    private void closeOrgFilter() {
        setFilterArrow(filterText, false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (orgFilterFragment != null) {
            transaction.remove(orgFilterFragment);
            transaction.commitAllowingStateLoss();
            orgFilterFragment = null;
        }
        filterMask.setVisibility(View.GONE);
        if (filterAdapter.getItemCount() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores every filter to its default: the state label and [0] selection, the org panel, the
     * list fragment filter, the applied filters and the chips. Null checks let it run before the
     * views exist.
     */
    public void clearFilters() {
        if (stateText != null){
            stateText.setText(StringResources.getString(R.string.quanbuzhuangtai));
        }
        if (stateSelection != null){
            stateSelection = new ArrayList<Integer>();
            stateSelection.add(0);
        }
        if (orgFilterFragment != null) {
            orgFilterFragment.reset();
        }
        if (scheduleListFragment != null) {
            scheduleListFragment.resetFilter();
        }
        if (selectedFilters != null){
            selectedFilters.clear();
            selectedFilters = new ArrayList<>();
        }
        if (filterAdapter != null){
            filterAdapter.setItems(new ArrayList<FilterItem>());
            filterAdapter.notifyDataSetChanged();
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the chips back to the last applied filters, using a new list so later chip removals do
     * not change selectedFilters. This throws away edits that onReset never applied.
     */
    public void refreshSelectedFilters() {
        if (orgFilterFragment != null) {
            orgFilterFragment.markSelected(selectedFilters);
        }
        List<FilterItem> copy = new ArrayList<FilterItem>(selectedFilters);
        if (filterAdapter != null){
            filterAdapter.setItems(copy);
        }
        if (filterLayout != null){
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void openSearch() {
        Intent searchIntent = new Intent(getContext(), ScheduleSearchActivity.class);
        // "1" means subordinate mode and "0" self mode, the same mapping used for the list
        // fragment and buildQuery.
        searchIntent.putExtra("sub", visitMode == 0 ? "1" : "0");
        startActivity(searchIntent);
    }

    private void openStateFilter() {
        setFilterArrow(stateText, true);
        // Single-choice menu titled "state" with type 1, the type onItemSelectionChanged handles.
        showPopMenu(stateItems, 1, null, "state",
                stateSelection, 1);
    }

    /**
     * Tapping the button of the menu that is already open closes it; opening a different menu
     * closes the open one and the org panel first. The new menu goes into the popFragment
     * container with the mask shown.
     */
    private void showPopMenu(ArrayList<PopMenuItem> items, int maxSelection,
                             SparseArray<Integer> maxMap, String title, ArrayList<Integer> selections, int type) {
        if (popMenu != null && title.equals(popMenu.getTitle())) {
            dismissPopMenu();
            return;
        }
        if (popMenu != null) {
            dismissPopMenu();
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out);
        if (popMenu != null) {
            transaction.remove(popMenu);
            popMenu = null;
        }

        popMenu = PopMenuFragment.getInstance();
        popMenu.setData(items, maxSelection, maxMap, title, type);
        if (selections == null) {
            popMenu.setSelectedPositions((ArrayList<Integer>) null);
        } else {
            popMenu.setSelectedPositions(selections);
        }
        popMenu.setOnSelectListener(this);
        transaction.replace(R.id.popFragment, popMenu).commitAllowingStateLoss();
        filterMask.setVisibility(View.VISIBLE);
    }

    /**
     * Always closes the org panel and resets the state arrow; it returns true only when a pop menu
     * was actually removed.
     */
    private boolean dismissPopMenu() {
        boolean dismissed = false;
        closeOrgFilter();
        filterMenuOpen = false;
        setFilterArrow(stateText, false);
        if (popMenu != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(popMenu).commitAllowingStateLoss();
            filterMask.setVisibility(View.GONE);
            PopMenuFragment.clearInstance();
            popMenu = null;
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * Active means a red up arrow with red text, inactive a down arrow with normal text. setBounds
     * is required because setCompoundDrawables, unlike the intrinsic-bounds variant, draws with
     * the drawable's current bounds.
     */
    private void setFilterArrow(TextView textView, boolean active) {
        Drawable drawable = null;
        if (active) {
            drawable = this.getResources().getDrawable(
                    R.drawable.public_icon_redup);
            textView.setTextColor(context.getResources().getColor(
                    R.color.main_red));
        } else {
            drawable = this.getResources().getDrawable(
                    R.drawable.temp_down);
            textView.setTextColor(getActivity().getResources().getColor(
                    R.color.tabbar_text_normal));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }


    /**
     * The button's runnable is posted for two seconds after the quick-operation screen is started.
     */
    final void openQuickOperation() {
        startActivity(new Intent(getActivity(), QuickOperationActivity.class));
        fab.postDelayed(hideFabRunnable, 2000);
    }

    @Override
    public void onItemSelectionChanged(ArrayList selections, String title, int type) {
        dismissPopMenu();
        // Only type 1, the state menu, is handled: element 0 is shown in the state label and
        // element 1 is sent to the list fragment as the status before it reloads.
        if (type == 1) {
            // 执行状态下拉
            String key = selections.get(0).toString();
            String sub = selections.get(1).toString();

            stateText.setText(key);
            scheduleListFragment.setAgendaStatus(sub);
            scheduleListFragment.reload();

        }
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> selection, int type) {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Saves the position first so the list comes back where it was after the detail screen.
        saveScrollPosition();
        // The row position is used directly as an index into schedules.
        VisitSchedule editingItem = schedules.get(position);
        VisitNavigator.startDetailWithEntity(getActivity(), editingItem, null);
    }

    @Override
    public void SyncResult(boolean result, String errorMsg) {
        Logger.info("VisitFragment", "=======SyncResult!!!!=====SyncResult!!!!=SyncResult!!!!=");
        // The sync result and message are not used; the current mode is rebuilt either way.
        refreshMode(visitMode, false);
    }

    @Override
    public void updateSynProgress(String progress, int type) {

    }

    @Override
    public void onFiltersChanged(List<FilterItem> filterItems) {
        // Each changed item updates the chips; the row shows only when at least one chip remains.
        for (FilterItem item1 : filterItems) {
            Logger.info("VisitFragment", "notifyChangeFilterItem>>" + item1.getName() + "--" + item1.getCode());
            filterAdapter.updateSelection(item1);
        }
        Logger.info("VisitFragment", "notifyChangeFilterItem>>" + filterAdapter.getItemCount());
        if (filterAdapter.getItemCount() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOptionSelected(FilterItem filterItem) {
        Logger.info("VisitFragment", "notifyChangeFilterItem>>" + filterItem.getName() + "--" + filterItem.getCode());
        filterAdapter.updateSelection(filterItem);
        Logger.info("VisitFragment", "notifyChangeFilterItem>>" + filterAdapter.getItemCount());
        if (filterAdapter.getItemCount() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCodeSelected(String code) {
        // A null code clears every chip, and any other code removes only the chip with that key.
        if (code == null) {
            filterAdapter.clear();
        } else {
            filterAdapter.removeByKey(code);
        }
        if (filterAdapter.getItemCount() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the chips: closes the panel, snapshots the adapter items into a new selectedFilters
     * list, passes it to the list fragment and reloads it.
     */
    @Override
    public void onReset() {

        closeOrgFilter();
        filterMenuOpen = false;
        selectedFilters = new ArrayList<FilterItem>(filterAdapter.getItems());
        // The raw cast holds because selectedFilters was just created as an ArrayList.
        scheduleListFragment.setFilterItems((ArrayList) selectedFilters);
        scheduleListFragment.reload();
    }

    /**
     * The org filter panel reports its confirm button through onReset; a confirm applies the chips
     * the same way.
     */
    @Override
    public void onConfirm() {
        onReset();
    }

    @Override
    public void onFilterItemClick(int position) {
        FilterItem filterItem = filterAdapter.getItem(position);
        // Matches on both type and code; the loop breaks right after the removal because
        // continuing a for-each after removing would throw ConcurrentModificationException.
        for (FilterItem selectedFilter : selectedFilters) {
            if (selectedFilter.getType().equals(filterItem.getType()) && selectedFilter.getCode().equals(filterItem.getCode())) {
                selectedFilters.remove(selectedFilter);
                break;
            }
        }
        filterAdapter.removeItem(position);
        // While the org panel is visible, its marks are resynced and the change waits for
        // confirmation; otherwise onReset at the end applies it at once.
        if (orgFilterFragment!=null && orgFilterFragment.isVisible()){
            orgFilterFragment.markSelected(filterAdapter.getItems());
        }
        if (filterAdapter.getItemCount() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        if (orgFilterFragment!=null){
            RecyclerView.Adapter adapter = orgFilterFragment.rightAdapter;
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
        if (scheduleListFragment!=null && (orgFilterFragment==null || !orgFilterFragment.isVisible())){
            onReset();
        }
    }

    @Override
    public void refresh() {
        // Keeps the org panel's marks and right-hand list in step with the current chips.
        if (orgFilterFragment != null) {
            orgFilterFragment.markSelected(filterAdapter.getItems());
            orgFilterFragment.rightAdapter.notifyDataSetChanged();
        }
    }

    private void initCursorCalendar() {
        cursorCalendar = getMonthCalendar(monthOffset);
    }

    private void setTodayPosition(int selectDate2) {
        todayPosition = selectDate2;
    }

    private void setInitialPosition(int selectDate2) {
        initialTodayPosition = selectDate2;
    }

    /**
     * Example: offset -1 moves one month back from now, then the result is aligned to the grid
     * start of that month.
     */
    private Calendar getMonthCalendar(int monthOffset2) {
        Calendar calendar = CalendarUtil.addMonths(Calendar.getInstance(), monthOffset2);
        return alignToWeekStart(calendar);
    }

    /**
     * 把当前绘制月份的日期转换为一周的开始时间
     */
    private Calendar alignToWeekStart(Calendar c) {
        // Records the month and year of day 1 before moving back, so buildMonthPlans can gray days
        // outside this month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // 本月的月份
        cursorMonth = c.get(Calendar.MONTH);
        cursorYear = c.get(Calendar.YEAR);
        // 本月第一天是星期几
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // 转换为0~6，0为星期一
        dayOfWeek = dayOfWeek - 2;
        if (dayOfWeek < 0) {
            dayOfWeek = 6;
        }
        // 减去多少天到1号
        c.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
        // The extra day back makes the grid start on a Sunday. Example: a 1st on Wednesday gives
        // 2, so two days back reaches Monday and one more reaches Sunday, which puts the 1st at
        // index 3. A 1st on Sunday lands at index 7 and a 1st on Monday at index 1, so row 0
        // always holds at least one day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    /**
     * 生成当前月视图的42天数据
     */
    private ArrayList<VisitPlanEntity> buildMonthPlans(int visitMode) {
        // Refills the shared visitPlans list with 6 rows of 7 days from cursorCalendar onward,
        // storing each day's start-of-day timestamp as its plan date and graying days outside
        // cursorMonth.
        long start = System.currentTimeMillis();
        if (visitPlans != null) {
            visitPlans.clear();
        } else {
            visitPlans = new ArrayList<VisitPlanEntity>();
        }
        Logger.info("VisitFragment", "time ago:" + (System.currentTimeMillis() - start));
        ArrayList<String> monthTime = new ArrayList<String>();// 一个月的数据
        long thisDate = DateUtils2.truncateToDay(Calendar.getInstance());
        for (int i = 0; i < 42; i++) {
            long date = DateUtils2.truncateToDay(cursorCalendar);
            VisitPlanEntity visitPlan = new VisitPlanEntity(cursorCalendar.getTime());
            String dateString = "" + date;
            visitPlan.setPlanDate(dateString);
            visitPlan.setDay(cursorCalendar.get(Calendar.DAY_OF_MONTH));
            if (cursorCalendar.get(Calendar.MONTH) == cursorMonth) {
                visitPlan.setGray(false);
            } else {
                visitPlan.setGray(true);
            }

            monthTime.add(dateString);
            // Today is flagged only while the current month is being drawn; on the first such
            // build it also becomes the selection.
            if (thisDate == date) {
                if (monthOffset == 0) {
                    visitPlan.setToday(true);
                    setTodayPosition(i);
                    if (initialTodayPosition == -1) {
                        setInitialPosition(i);
                        selectedPosition = i;
                    }
                } else {
                    visitPlan.setToday(false);
                }
            } else if (thisDate > date) {
                visitPlan.setToday(false);
            } else {
                visitPlan.setToday(false);
            }
            visitPlans.add(visitPlan);
            cursorCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The loop has moved the cursor 42 days forward, so it is rebuilt for the next caller.
        initCursorCalendar();
        Logger.info("VisitFragment", "tiem end:" + (System.currentTimeMillis() - start));
        return visitPlans;
    }

    private void setSelectedTime(Long selectedTimeMillis) {
        this.selectedTimeMillis = selectedTimeMillis;
    }

    private void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    private void initTopViews() {
        topLeftText = (TextView) rootView.findViewById(R.id.tv_top_left);
        subTitleText = (TextView) rootView.findViewById(R.id.subVisitTitle);
        selfTitleText = (TextView) rootView.findViewById(R.id.tv_selftitle);
        // The Waiqin flavor turns the left text into a back button with its own icon and uses the
        // visit wording for both tabs.
        if (BuildFlavor.isWaiqinFlavor()) {
            topLeftText.setText(StringResources.getString(R.string.fanhui));
            Drawable d = ContextCompat.getDrawable(mActivity, R.drawable.title_back);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            topLeftText.setCompoundDrawables(d, null, null, null);
            subTitleText.setText(StringResources.getString(R.string.subordinate_baifang));
            selfTitleText.setText(StringResources.getString(R.string.my_baifang));
        } else {
            subTitleText.setText(StringResources.getString(R.string.subordinate_schedule));
            selfTitleText.setText(StringResources.getString(R.string.my_schedule));
        }

        topRightButton = (ImageView) rootView.findViewById(R.id.iv_top_right);
        queryCheckBox = (CheckBox) rootView.findViewById(R.id.iv_top_query);
        subTitleFlag = rootView.findViewById(R.id.subVisitTitleFlag);
        selfTitleFlag = rootView.findViewById(R.id.selfVisitTitleFlag);
        filterButton = (ImageView) rootView.findViewById(R.id.filterButton);

        dayTypeContainer = (LinearLayout) rootView.findViewById(R.id.ll_schedule_type_day);
        listTypeContainer = (RelativeLayout) rootView.findViewById(R.id.ll_shedule_show_type_list);

        stateFilterButton = (LinearLayout) rootView.findViewById(R.id.ll_choose_state);
        searchPeopleButton = (LinearLayout) rootView.findViewById(R.id.ll_search_people);

        filterText = (TextView) rootView.findViewById(R.id.tv_filter);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_filter_layout);
        horizontalFilterList = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        // A horizontal layout lets the filter chips scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalFilterList.setLayoutManager(linearLayoutManager);
        horizontalFilterList.setAdapter(filterAdapter);

        searchButton = (LinearLayout) rootView.findViewById(R.id.ll_search);

        stateText = (TextView) rootView.findViewById(R.id.tv_state);

        filterMask = rootView.findViewById(R.id.sift_zhezhao);

        stateFilterButton.setOnClickListener(this);
        searchPeopleButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterMask.setOnClickListener(this);

        topLeftText.setOnClickListener(this);
        topRightButton.setOnClickListener(this);
        subTitleText.setOnClickListener(this);
        selfTitleText.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        // The box is unchecked before its listener is attached, so this call does not trigger a
        // refresh; later toggles rebuild the current mode.
        queryCheckBox.setChecked(false);
        queryCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        refreshMode(visitMode, true);
                    }
                });
        monthText = (TextView) rootView.findViewById(R.id.monthtext);
        if (!ApiConfig.isRoleAllowed() || TipHelper.isTipShown("guide_dialog_from_is_exp")) {
            // The one-shot pre-draw listener removes itself on the first frame and returns false,
            // which cancels that single draw pass.
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mActivity == null){
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 显示日程列表
     */
    private void showScheduleList() {
        // The fab's runnable is posted with a two-second delay whenever the list is shown.
        if (fab != null) {
            fab.postDelayed(hideFabRunnable, 2000);
        }

        listTypeContainer.setVisibility(View.VISIBLE);
        dayTypeContainer.setVisibility(View.GONE);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (scheduleListFragment == null) {
            scheduleListFragment = ScheduleListFragment.newInstanceForVisits();
        }

        // Replace then show: show is needed because showCalendarList hides the same fragment, and
        // the sub/self flag is set on it after the commit is queued.
        transaction.replace(R.id.fl_schedulelist, scheduleListFragment);

        transaction.show(scheduleListFragment).commitAllowingStateLoss();

        scheduleListFragment.setSubOrSelf(visitMode == 0 ? "1" : "0");
    }

    /**
     * 显示日历表
     */
    private void showCalendarList() {
        // With the list dragged up, Waiqin posts the runnable almost at once, while other flavors
        // cancel any pending post and show the button without animation.
        if (DragFlags.upDragEnabled) {
            if (BuildFlavor.isWaiqinFlavor()){
                fab.postDelayed(hideFabRunnable, 1);
            } else {
                fab.removeCallbacks(hideFabRunnable);
                fab.show(false);
            }
        } else {
            if (fab != null) {
                fab.postDelayed(hideFabRunnable, 2000);
            }
        }

        listTypeContainer.setVisibility(View.GONE);
        dayTypeContainer.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (scheduleListFragment != null) {
            // The list fragment is only hidden, not removed, so the next showScheduleList reuses
            // it.
            transaction.hide(scheduleListFragment).commitAllowingStateLoss();
        }
    }

    private void updateMonthTitle(int year, int month) {
        if (monthText != null) {
            // Builds the year, the year-unit string, the month padded to two digits and the
            // month-unit string; for example month 3 becomes "03".
            monthTitle = year + StringResources.getString(R.string.nian) + (CalendarUtil.formatTwoDigits(month)) + StringResources.getString(R.string.yue);
            monthText.setText(monthTitle);
        }
    }

    private void openSubAgendaFilters() {
        SubAgendaFiltersActivity.start(getActivity(), filterCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在组织查找界面清空下级日程筛选
        if (requestCode == 100 && resultCode == 1000) {
            if (this.filterIds != null) {
                filterIds.clear();
                filterIds = null;
                filterName = null;
                filterCode = -1;
            }
            orgChooseItems = ScheduleOrgChooseActivity.takeSelectedItems();
            // 在下级日程筛选界面让组织查找清空
        } else if (requestCode == 100 && resultCode == 3000) {
            if (orgChooseItems != null) {
                orgChooseItems.clear();
                orgChooseItems = null;
            }
            filterIds = SubAgendaFiltersActivity.loadFilters(data, 1);
            filterName = data.getStringExtra("filterName");
            filterCode = data.getIntExtra("code", -1);

        } else if (requestCode == 10005 && resultCode == 1005) {
            refreshFromDB();

        } else if (requestCode == 200 && resultCode == 1000) {
            // Results for the org panel are passed on only while it exists.
            if (orgFilterFragment != null) {
                orgFilterFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void showOperateMenu(View view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.visit_operate_menu, null);
        TextView visitTextView = (TextView) contentView.findViewById(R.id.tv_new_visit);
        TextView taskTextView = (TextView) contentView.findViewById(R.id.tv_new_task);
        TextView meetTextView = (TextView) contentView.findViewById(R.id.tv_add_meeting);
        TextView trainTextView = (TextView) contentView.findViewById(R.id.tv_add_train);
        // Each of the four entries gets its own listener bound to this fragment.
        visitTextView.setOnClickListener(new OperateMenuClickListener(this));
        taskTextView.setOnClickListener(new OperateMenuClickListener(this));
        meetTextView.setOnClickListener(new OperateMenuClickListener(this));
        trainTextView.setOnClickListener(new OperateMenuClickListener(this));

        showPopupWindow(view, contentView);
    }

    private void showPopupWindow(View anchorView, View contentView) {
        if (operatePopupWindow == null) {
            operatePopupWindow = new PopupWindow(mActivity);
        }
        // Example: 130dp at a density of 3 is 390 px, and the x offset becomes -(390 × 0.7) = -273
        // px, 5 px up from the anchor.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, displayMetrics);
        operatePopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        operatePopupWindow.setFocusable(true);
        // PopupWindow needs a background drawable for touches outside it to dismiss it on older
        // Android releases.
        operatePopupWindow.setBackgroundDrawable(new ColorDrawable());
        operatePopupWindow.setOutsideTouchable(true);
        int xOff = (int) -(width * 0.7f);
        if (!(operatePopupWindow instanceof PopupWindow)) {
            operatePopupWindow.showAsDropDown(anchorView, xOff, -5);
        } else {
            VdsAgent.showAsDropDown(operatePopupWindow, anchorView, xOff, -5);
        }
    }

    final void dismissOperateMenu() {
        if (operatePopupWindow != null && operatePopupWindow.isShowing()) {
            operatePopupWindow.dismiss();
        }
    }

    /**
     * Does nothing if subordinate mode is already active; otherwise the tab styles are updated and
     * the mode is rebuilt.
     */
    private void switchToSubordinate() {
        if (visitMode == 1) {
            visitMode = 0;
            updateModeViews(visitMode);
            refreshMode(visitMode, true);
        }
    }

    private void switchToSelf() {
        if (visitMode == 0) {
            visitMode = 1;
            updateModeViews(visitMode);
            refreshMode(visitMode, true);
        }
    }

    /**
     * List mode clears every filter, shows the list fragment and reloads it. Calendar mode cancels
     * any list load, shows the calendar and rebuilds the current month.
     */
    private void refreshMode(int visitMode, boolean initList) {
        if (queryCheckBox.isChecked()) {
            clearFilters();
            showScheduleList();

            scheduleListFragment.reload();
        } else {
            if (scheduleListFragment != null) {
                scheduleListFragment.cancelLoadTask();
            }
            showCalendarList();
            refreshMonth(MonthStep.CURRENT, true);
        }
    }

    /**
     * Event markers are cleared and redrawn before any new data arrives; rebuildCache also empties
     * the visible list.
     */
    public void refreshAll(boolean rebuildCache) {
        clearPlanSelection();
        refreshCalendar();
        if (rebuildCache) {
            setSchedules(new ArrayList<VisitSchedule>());
        }
    }

    private void initVisitMode() {
        // Owners start on the subordinate tab, and everyone else is kept to self mode with the
        // subordinate tab hidden.
        if (selfModeEnabled) {
            visitMode = 0;
        } else {
            visitMode = 1;
            hideSubordinateTitle();
        }
        updateModeViews(visitMode);
    }

    private void hideSubordinateTitle() {
        subTitleText.setVisibility(View.GONE);
        subTitleFlag.setVisibility(View.GONE);
        selfTitleFlag.setVisibility(View.GONE);
        // With only one tab left, its title is restyled as a plain 18sp black heading.
        selfTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        selfTitleText.setTextColor(Color.BLACK);
    }

    private void updateModeViews(int visitMode) {
        switch (visitMode) {
            case 0:
                filterButton.setVisibility(View.VISIBLE);
                subTitleFlag.setVisibility(View.VISIBLE);
                subTitleText.setTextColor(Color.parseColor("#e15151"));
                selfTitleFlag.setVisibility(View.INVISIBLE);
                selfTitleText.setTextColor(Color.parseColor("#666666"));
                if (BuildFlavor.isWaiqinFlavor()) {
                    searchPeopleButton.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                filterButton.setVisibility(View.GONE);
                // Tab colours change only when both tabs are shown; otherwise the styling from
                // hideSubordinateTitle stays.
                if (selfModeEnabled) {
                    subTitleFlag.setVisibility(View.INVISIBLE);
                    subTitleText.setTextColor(Color.parseColor("#666666"));
                    selfTitleFlag.setVisibility(View.VISIBLE);
                    selfTitleText.setTextColor(Color.parseColor("#e15151"));
                    if (BuildFlavor.isWaiqinFlavor()) {
                        searchPeopleButton.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (!guideShown) {
            GuideHelper.showGuideExplain(mActivity, "guide_explain_from_schedule");
            guideShown = true;
        }

        // The list background is chosen again on every resume, so a watermark preference change
        // takes effect on return.
        if (AppPreferences.isWaterMarkEnabled()) {

            dragListView.setBackgroundDrawable(new WatermarkDrawable());
        } else {

            dragListView.setBackgroundDrawable(new ColorDrawable(
                    Color.WHITE));
        }

        if (!queryCheckBox.isChecked()) {
            long lastSyncTime = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_SYNCINFRAGMENT_LASTTIME);
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            // 距上次同步超过5分钟则重新同步
            if ((currentTimestamp - lastSyncTime) > 300000L) {
                presenter.startSync();
            } else {
                refreshAll(false);
                presenter.startRebuildCache();
            }
            if (BuildFlavor.isWaiqinFlavor()){
                fab.postDelayed(hideFabRunnable, 1);
            } else {
                fab.removeCallbacks(hideFabRunnable);
                fab.show(false);
            }
        } else {
            if (fab != null){
                fab.postDelayed(hideFabRunnable, 2000);
            }
        }
        // Registered on each resume and unregistered in onPause, so the shake detector only runs
        // while the screen is in the foreground.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the list position so it can be restored when the screen comes back.
        saveScrollPosition();
        sensorManager.unregisterListener(sensorListener);
    }


    @Override
    public void onDestroy() {
        Logger.info("VisitFragment", "onDestroy");
        // Cancels pending presenter and list-fragment loads so they do not report back after the
        // fragment is destroyed.
        presenter.cancelTasks();
        if (scheduleListFragment != null) {
            scheduleListFragment.cancelLoadTask();
        }
        super.onDestroy();
    }

    /**
     * 根据选中日期和筛选条件生成日程查询条件
     */
    public VisitFilter buildQuery() {
        // Builds the range from 00:00:01 to 23:59:59 of the selected day on the day's calendar;
        // MILLISECOND keeps whatever value that calendar already had.
        Calendar dayCalendar = monthPlans.get(selectedPosition).getCalendar();
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 1);
        long beginDateTimeStamp = dayCalendar.getTime().getTime();

        dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
        dayCalendar.set(Calendar.MINUTE, 59);
        dayCalendar.set(Calendar.SECOND, 59);
        long endDateTimeStamp = dayCalendar.getTime().getTime();

        VisitFilter visitFilter = new VisitFilter();
        visitFilter.setSubordinate(visitMode == 0 ? "1" : "0");
        visitFilter.setStartTime(beginDateTimeStamp);
        visitFilter.setEndTime(endDateTimeStamp);

        // Filters are used in priority order: organisation choices (groups expanded to leaf
        // codes), then stored filter ids, then the default group for type 1.
        if (orgChooseItems != null && orgChooseItems.size() > 0) {
            ArrayList<String> filterIds = new ArrayList<String>();
            collectFilterIds(orgChooseItems, filterIds);
            visitFilter.setCodeList(filterIds);
        } else if (filterIds != null && filterIds.size() > 0) {
            visitFilter.setCodeList(filterIds);
        } else {
            JSONObject object = FilterGroupStore.findDefaultGroup(1);
            if (object != null) {
                // Loading the default group also stores its code, name and ids, so later calls use
                // the filterIds branch instead of loading it again.
                filterCode = object.optInt("code");
                filterName = object.optString("name");
                filterIds = FilterGroupStore.extractNames(object
                );
                if (filterIds != null && filterIds.size() > 0) {
                    visitFilter.setCodeList(filterIds);
                }

            }
        }
        return visitFilter;
    }

    /**
     * Walks the items recursively: a group is replaced by its direct children from the full
     * organisation table, and a child counts as a group when its isEmployee value is "0". Only
     * leaf codes are added, so a group holding two employees and a sub-group adds the two codes
     * and then descends.
     */
    private void collectFilterIds(List<PopMenuItem> dataList, List<String> filterIds) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0, count = dataList.size(); i < count; i++) {
                PopMenuItem item = dataList.get(i);
                boolean isGroup = item.isHasChild();
                if (isGroup) {
                    // The whole organisation table is loaded for every group visited.
                    List<EmployeeInfo> employees = PopMenuUtils.getDirectChildren(item.getCode(), new AllOrganizationRepository().loadAll());
                    List<PopMenuItem> temp = new ArrayList<PopMenuItem>();
                    for (EmployeeInfo e : employees) {
                        PopMenuItem sub = new PopMenuItem();
                        sub.setCode(e.getCode());
                        sub.setHasChild("0".equals(e.getIsEmployee()));
                        temp.add(sub);
                    }
                    collectFilterIds(temp, filterIds);
                } else {
                    filterIds.add(item.getCode());
                }
            }
        }
    }

    public ArrayList<PopMenuItem> getSelectedOrgs() {
        return orgChooseItems;
    }

    public List<VisitPlanEntity> getMonthPlans() {
        return monthPlans;
    }

    /**
     * Throws if no day is selected, because selectedPosition is then -1.
     */
    public VisitPlanEntity getSelectedPlan() {
        return monthPlans.get(selectedPosition);
    }

    public Calendar getMonthCursorDate() {
        return monthCursor.toCalendar();
    }

    public void refreshCalendar() {
        calendarView.setDays(monthPlans);
        calendarView.invalidate();
    }

    /**
     * Clears the event flag and count on every grid day; a later cache rebuild sets them again.
     */
    public void clearPlanSelection() {
        int size = monthPlans.size();
        for (int i = 0; i < size; i++) {
            VisitPlanEntity visitPlanEntity = monthPlans.get(i);
            visitPlanEntity.setHasEvent(false);
            visitPlanEntity.setEventNum(0);
        }
    }

    public void setSchedules(List<VisitSchedule> schedules) {
        // A null result becomes an empty list, so the adapter and the size checks below never see
        // null.
        this.schedules = schedules != null ? schedules : new ArrayList<VisitSchedule>();
        visitAdapter.setItems(this.schedules);
        visitAdapter.notifyDataSetChanged();
        // The saved position is reset when the new list is too short; for example a saved row 8
        // with 5 rows goes back to row 0.
        if (listScrollPosition >= this.schedules.size()) {
            listScrollPosition = 0;
        }
        if (listScrollPosition >= 0) {
            dragListView.setSelection(listScrollPosition);
        }
    }

    @Override
    protected String getNickName() {
        // These are the same keys tracked when the self and subordinate tabs are tapped.
        return visitMode == 1 ? "wdrc" : "xsrc";
    }

    public String getFilterName() {
        return filterName;
    }

}
