/*
 * Collects the fields of a schedule entry (customer visit, task, meeting or training) and sends
 * them to the server to create a new entry or update an existing one. initView calls readIntent,
 * which sets the starting values and builds visitHelper, then binds the views and calls initData
 * to fill them. Pickers and child screens return their choices through onActivityResult into
 * shared fields such as noticeJson, repeatType, repeatJson, executorItems and the customer and
 * project lists. submit checks the input and posts buildVisitRequest to the create URL, or to the
 * update URL when visitEntity is set. Server replies and loaded entries come back as messages to
 * handleMessage.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerSelectActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeStatus;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.db.entity.ScheduleReminder;
import com.talnodex.db.entity.ScheduleRule;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.template.SelectTemplateActivity;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.activity.ScheduleOperExectorActivity;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.work.ui.activity.CommonVoiceAndTextInputActivity;
import com.talnodex.work.ui.activity.SelectProjectActivity;
import com.talnodex.work.ui.adapter.SelectProjectAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建拜访
 *
 */
@NickName("xzbf")
public class AddVisitActivity extends BaseActivity implements View.OnClickListener {
    /*
     * 类型: 客户拜访 1, 任务 2, 会议 3, 培训 4
     */
    public static int TYPE_CUSTOMER = 1;
    public static int TYPE_TASK = 2;
    public static int TYPE_MEETING = 3;
    public static int TYPE_TRAINING = 4;

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; the customer,
     * template and project screens use the literal codes 264, 1006, 1007 and 1008 instead.
     */
    public static int REQUEST_DESCRIPTION = 1001;
    public static int REQUEST_EXECUTORS = 1002;
    public static int REQUEST_EXECUTORS_SCHEDULE = 1003;
    public static int REQUEST_NOTICE = 100;
    public static int REQUEST_REPEAT = 101;

    public final static String SELF_LABEL = StringResources.getString(com.talnodex.waiqin.R.string.woziji);

    /*
     * 提醒选项列表
	 * 
	 * */
    public final static String[] NOTICE_OPTIONS = {StringResources.getString(com.talnodex.waiqin.R.string.dangtianshangwu9_00),
            "1天前上午9:00", "2天前上午9:00",
            StringResources.getString(com.talnodex.waiqin.R.string.kaishigongzuoshi), "5分钟前", "15分钟前",
            "30分钟前", "1小时前", "2小时前", "1天前",
            StringResources.getString(com.talnodex.waiqin.R.string.zidingyi)};
    /*
     * 重复选项列表
	 * 
	 * */
    public static String[] REPEAT_OPTIONS = {StringResources.getString(com.talnodex.waiqin.R.string.wu),
            StringResources.getString(com.talnodex.waiqin.R.string.meitian), StringResources.getString(com.talnodex.waiqin.R.string.meizhou),
            StringResources.getString(com.talnodex.waiqin.R.string.meiyue), StringResources.getString(com.talnodex.waiqin.R.string.meinian),
            StringResources.getString(com.talnodex.waiqin.R.string.zidingyi)};
    /**
     * Log tag used when the form is saved to and restored from instance state.
     */
    static final String CLASS_TAG = AddVisitActivity.class.getName();

    /**
     * Row that picks the date on which repeating ends; it is visible only while repeatType is a
     * simple rule from 1 to 4.
     */
    private RelativeLayout stopRepeatLayout;

    /**
     * Location toggle row, shown only for the non-customer types.
     */
    private RelativeLayout autoLocationLayout;

    private LinearLayout taskNameLayout;

    private LinearLayout taskPlaceLayout;
    /**
     * Single-customer row used by type 1; tapping it opens a single-select customer list unless a
     * customer came with the intent.
     */
    private RelativeLayout taskCustomerLayout;
    /**
     * Looked up by the same view id as relationContainerLayout, so both fields point at one view
     * and showing or hiding either one acts on that view.
     */
    private LinearLayout relationLayout;
    private LinearLayout noticeLayout;
    /**
     * Repeat settings row; resetRepeatIfMultiDay hides it whenever start and end fall on different
     * days.
     */
    private RelativeLayout noticeReportSettingsLayout;
    /**
     * Row that opens the reminder settings screen.
     */
    private RelativeLayout noticeTimeLayout;

    /**
     * 是否全天
     */
    CheckBox wholeDayCheckBox;

    /**
     * Wraps the related project and template rows; in the Waiqin flavor it is hidden in create
     * mode.
     */
    private LinearLayout relationContainerLayout;
    private RelativeLayout selectProjectLayout;
    private RelativeLayout selectTemplateLayout;
    /**
     * Row for the "each executor separately" option; refreshExecutors shows it only when more than
     * one executor is listed.
     */
    private RelativeLayout respectivelyLayout;
    CheckBox respectivelyCheckBox;

    /**
     * Name of a task, meeting or training; submit requires 1 to 20 characters, and the hint text
     * is reused in its error toasts.
     */
    private ClearEditText titleEditText;
    private ClearEditText addressEditText;
    /**
     * Anchor view for the picker popups, which are shown at its bottom centre.
     */
    private FrameLayout contentFrame;
    /**
     * Overlay made visible while a picker popup is open.
     */
    private View maskView;
    private TextView repeatText;
    /**
     * Holds either the R.string.yongbu text or a date in the "yyyy年MM月dd日" pattern;
     * buildRepeatJson and showEndRepeatPicker parse it back with that same pattern.
     */
    TextView endRepeatText;

    /**
     * The text in these rows is where the chosen times live: parseDateMillis, submit and the
     * pickers all parse it again through visitHelper.parseDateTime instead of keeping separate
     * time fields.
     */
    TextView startTimeText;
    TextView endTimeText;

    /**
     * Sets the starting state from the launching intent and must run before any code that uses
     * visitHelper. requestCode joins the user id and the current millis with "_", and create
     * requests send it as "code". A preset customer goes into customerCode and customerName for
     * type 1, or into a one-item customerItems list for the other types, and it also locks the
     * customer pickers.
     */
    public void readIntent() {
        requestCode = UserInfo.getUserInfo().getUid() + "_" + System.currentTimeMillis();
        Intent intent = this.getIntent();
        if (intent != null) {
            titleName = intent.getStringExtra("titleName");
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // A missing "time" extra defaults to now, and a time in the past is raised to now, so
            // the form never opens on a start that is already over.
            startMillis = intent.getLongExtra("time", nowTime);
            if (startMillis < nowTime) {
                startMillis = nowTime;
            }
            // A missing "type" extra gives type 1, which is TYPE_CUSTOMER.
            visitType = intent.getIntExtra("type", 1);
            String cusCode = intent.getStringExtra("cusCode");
            String cusName = intent.getStringExtra("cusName");
            if (!TextUtils.isEmpty(cusCode)) {
                if (visitType == 1) {
                    customerCode = cusCode;
                    customerName = cusName;
                } else {
                    customerItems = new ArrayList<ItemModle>();
                    ItemModle model = new ItemModle();
                    model.setCode(cusCode);
                    model.setName(cusName);
                    customerItems.add(model);
                }
                hasPresetCustomer = true;
            }
            // Executors passed in by the caller; refreshExecutors later puts the creator at the
            // front of this list.
            executorItems = (ArrayList<PopMenuItem>) intent.getSerializableExtra("execs");
            description = intent.getStringExtra("desc");
            String proCode = intent.getStringExtra("proCode");
            String proName = intent.getStringExtra("proName");
            if (!TextUtils.isEmpty(proCode)) {
                projectItems = new ArrayList<ItemModle>();
                ItemModle model = new ItemModle();
                model.setCode(proCode);
                model.setName(proName);
                projectItems.add(model);
            }

            // A non-null entity switches the screen to edit mode: initData loads the full entry,
            // the project and template rows may be hidden, and submit uses the update URL.
            visitEntity = (VisitSchedule) intent.getSerializableExtra("entity");
        }

        // visitHelper is built with the entity, which may be null, and does all date formatting
        // and parsing plus the name lists for this screen.
        visitHelper = new ScheduleViewHelper(this, visitEntity);
        // Decides whether the time picker shows a 24-hour clock.
        is24Hour = DateFormat.is24HourFormat(this);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    /**
     * readIntent runs first because the views below read titleName and visitType. initTopBar binds
     * the start and end rows, which initData needs for syncDateRange.
     */
    @Override
    public void initView() {
        readIntent();
        initTopBar();
        taskNameLayout = (LinearLayout) findViewById(com.talnodex.waiqin.R.id.ll_task_name);
        taskNameLayout.setOnClickListener(new AddVisitTaskNameClickListener(this));

        titleEditText = (ClearEditText) findViewById(com.talnodex.waiqin.R.id.cet_title);

        addressEditText = (ClearEditText) findViewById(com.talnodex.waiqin.R.id.cet_address);
        noticeText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_notice);
        repeatText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_repeat);
        descriptionLabelText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_task_description);
        endRepeatText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_end_repeat);

        taskPlaceLayout = (LinearLayout) findViewById(com.talnodex.waiqin.R.id.ll_task_place);
        taskPlaceLayout.setOnClickListener(new AddVisitTaskPlaceClickListener(this));
        taskCustomerLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_task_customer);

        relationContainerLayout = (LinearLayout) findViewById(com.talnodex.waiqin.R.id.ll_relation);
        selectProjectLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_select_project);
        selectProjectLayout.setOnClickListener(this);
        selectTemplateLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_select_template);
        templateText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_template);
        respectivelyLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rv_respectively);
        respectivelyCheckBox = (CheckBox) findViewById(com.talnodex.waiqin.R.id.cb_respectively_executed);
        respectivelyCheckBox.setOnCheckedChangeListener(new AddVisitRespectivelyCheckedListener(this));

        selectTemplateLayout.setOnClickListener(this);

        relationLayout = (LinearLayout) findViewById(com.talnodex.waiqin.R.id.ll_relation);
        noticeLayout = (LinearLayout) findViewById(com.talnodex.waiqin.R.id.ll_notice);

        noticeReportSettingsLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_notice_reportsettings);
        noticeTimeLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_notice_time);
        wholeDayCheckBox = (CheckBox) findViewById(com.talnodex.waiqin.R.id.cb_if_whole_day);
        wholeDayCheckBox.setOnCheckedChangeListener(new AddVisitAllDayCheckedListener(this));
        locationCheckBox = (CheckBox) findViewById(com.talnodex.waiqin.R.id.cb_if_location);
        locationCheckBox.setOnCheckedChangeListener(new AddVisitLocationCheckedListener(this));
        descriptionLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_visit_descirption);
        descriptionText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_description);
        customerText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_customer);
        executorsText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_exectors);

        relationCustomerLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_relation_customer);
        lineBelowCustomer = findViewById(com.talnodex.waiqin.R.id.line_below_relation_customer);
        lineBelowProject = findViewById(com.talnodex.waiqin.R.id.line_below_relation_project);
        relationCustomerLayout.setOnClickListener(this);
        customersText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_relation_customers);
        projectText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_relationpro);

        choosePeoplesLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_choose_peoples);
        autoLocationLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_if_auto_location);

        contentFrame = (FrameLayout) findViewById(com.talnodex.waiqin.R.id.fl_container);
        maskView = findViewById(com.talnodex.waiqin.R.id.fl_zhezhao);

        stopRepeatLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_stop_repeat);
        lineOverStopRepeat = findViewById(com.talnodex.waiqin.R.id.line_over_stop_repeat);
        lineOverNotice = findViewById(com.talnodex.waiqin.R.id.line_over_notice);
        stopRepeatLayout.setOnClickListener(this);
        choosePeoplesLayout.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        taskCustomerLayout.setOnClickListener(this);
        topTitleText.setText(titleName);
        noticeReportSettingsLayout.setOnClickListener(this);
        noticeTimeLayout.setOnClickListener(this);
        // Type 1 gets the single-customer layout; every other type gets the name, place and
        // location rows.
        if (visitType == TYPE_CUSTOMER) {
            showCustomerLayout();
        } else {
            showTaskLayout();
        }

        // Default reminder, marked with the R.string.butixing label. It must exist before
        // initData, because showNoticeRow writes into noticeJson without checking it for null.
        noticeJson = new JSONObject();
        try {
            noticeJson.put("label", StringResources.getString(com.talnodex.waiqin.R.string.butixing));
            noticeJson.put("value", "");
            noticeJson.put("isbida", false);
            noticeJson.put("bidatype", "msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();

    }

    private TextView customersText;
    ScheduleViewHelper visitHelper;
    private TextView projectText;
    VisitSchedule visitEntity;
    private RelativeLayout relationCustomerLayout;

    /**
     * Fills the views from the intent data. In the Waiqin flavor, edit mode hides the project and
     * template rows and their divider lines, while create mode hides the whole relation block. In
     * edit mode the stored entry is then loaded in the background.
     */
    @Override
    public void initData() {
        initCustomerDisplay();
        showProjects();
        refreshExecutors();

        if (!TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        }

        if (BuildFlavor.isWaiqinFlavor()) {
            if (visitEntity != null) {
                selectProjectLayout.setVisibility(View.GONE);
                selectTemplateLayout.setVisibility(View.GONE);
                lineBelowCustomer.setVisibility(View.GONE);
                lineBelowProject.setVisibility(View.GONE);
            } else {
                relationContainerLayout.setVisibility(View.GONE);
            }
        }

        // Both calendars hold startMillis, so the second syncDateRange branch writes that same
        // instant into the end row. Start and end therefore open on the same time, whatever the
        // end row held before.
        Calendar init = Calendar.getInstance();
        init.setTimeInMillis(startMillis);
        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(startMillis);
        syncDateRange(init, later);

        // The wait dialog is cancelable. The loaded entry comes back as message 1009, whose branch
        // in handleMessage calls fillFromEntity.
        if (visitEntity != null) {
            DialogManager.getInstance(AddVisitActivity.this).showWaitDialog(StringResources.getString(com.talnodex.waiqin.R.string.zhengzaichazhao___));
            DialogManager.getInstance(AddVisitActivity.this).setCancelable(true);

            responseHandler.loadPlanSchedule(visitEntity);
        }

    }

    /**
     * Having a preset project also calls showNoticeRow, which reveals the relation and reminder
     * rows and sets a default reminder label.
     */
    private void showProjects() {
        if (projectItems != null && projectItems.size() > 0) {
            showNoticeRow();
            visitHelper.showItemNames(projectText, projectItems, projectItems.size());
        }
    }

    /**
     * Type 1 shows the customer name only when both code and name are set. Other types show the
     * summary of customerItems and also reveal the reminder row.
     */
    private void initCustomerDisplay() {
        if (visitType == 1) {
            if (!TextUtils.isEmpty(customerCode) && !TextUtils.isEmpty(customerName)) {
                customerText.setText(customerName);
            }
        } else {
            if (customerItems != null && customerItems.size() > 0) {
                showNoticeRow();
                refreshCustomerText();
            }
        }
    }

    /**
     * Writes a new start and/or end into the rows and keeps the end from falling before the start;
     * either argument may be null. When the start moves past the end, the end is set to the start
     * (whole day) or to start plus one hour. Example: start set to 10:00 while the end shows 09:30
     * gives an end of 11:00. The end branch works the same way in reverse. If the other row cannot
     * be parsed, the exception is swallowed and that row is left unchanged.
     */
    void syncDateRange(Calendar st, Calendar et) {
        if (st != null) {
            visitHelper.showDateTime(startTimeText, st, wholeDayCheckBox.isChecked());

            try {
                Calendar cloned = visitHelper.parseDateTime(endTimeText.getText().toString(), wholeDayCheckBox.isChecked());
                if (cloned.getTimeInMillis() < st.getTimeInMillis()) {
                    if (wholeDayCheckBox.isChecked()) {
                        cloned.setTimeInMillis(st.getTimeInMillis());
                    } else {
                        // 3600 * 1000 = 3,600,000 ms, which is one hour and fits in an int.
                        cloned.setTimeInMillis(st.getTimeInMillis() + 3600 * 1000);
                    }
                    visitHelper.showDateTime(endTimeText, cloned, wholeDayCheckBox.isChecked());
                }
            } catch (Exception e) {
            }
        }

        if (et != null) {
            visitHelper.showDateTime(endTimeText, et, wholeDayCheckBox.isChecked());

            try {
                Calendar startCalendar = visitHelper.parseDateTime(startTimeText.getText().toString(), wholeDayCheckBox.isChecked());
                if (startCalendar.getTimeInMillis() > et.getTimeInMillis()) {
                    if (wholeDayCheckBox.isChecked()) {
                        startCalendar.setTimeInMillis(et.getTimeInMillis());
                    } else {
                        // Example: end set to 09:00 while the start shows 10:00 gives a start of
                        // 08:00.
                        startCalendar.setTimeInMillis(et.getTimeInMillis() - 3600 * 1000);
                    }
                    visitHelper.showDateTime(startTimeText, startCalendar, wholeDayCheckBox.isChecked());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The save request in flight; submit cancels it if it is still unfinished before posting a new
     * one.
     */
    private RequestTask saveTask;

    private void showCustomerLayout() {
        taskNameLayout.setVisibility(View.GONE);
        taskPlaceLayout.setVisibility(View.GONE);
        taskCustomerLayout.setVisibility(View.VISIBLE);
        relationCustomerLayout.setVisibility(View.GONE);
        lineBelowCustomer.setVisibility(View.GONE);
        autoLocationLayout.setVisibility(View.GONE);
    }

    /**
     * Types 3 and 4 change both the title hint and the description label, while type 2 changes
     * only the label. The hint is also the wording used in submit's empty and too-long title
     * messages.
     */
    private void showTaskLayout() {
        taskNameLayout.setVisibility(View.VISIBLE);
        taskPlaceLayout.setVisibility(View.VISIBLE);
        taskCustomerLayout.setVisibility(View.GONE);
        autoLocationLayout.setVisibility(View.VISIBLE);
        if (visitType == 3) {
            titleEditText.setHint(StringResources.getString(com.talnodex.waiqin.R.string.huiyimingcheng));
            descriptionLabelText.setText(StringResources.getString(com.talnodex.waiqin.R.string.huiyimiaoshu));
        } else if (visitType == 4) {
            titleEditText.setHint(StringResources.getString(com.talnodex.waiqin.R.string.peixunmingcheng));
            descriptionLabelText.setText(StringResources.getString(com.talnodex.waiqin.R.string.peixunmiaoshu));
        } else if (visitType == 2) {
            descriptionLabelText.setText(StringResources.getString(com.talnodex.waiqin.R.string.renwumiaoshu));
        }
    }


    private RelativeLayout choosePeoplesLayout;

    /**
     * Binds the top bar and also the start and end time rows, so it must run before initData.
     */
    private void initTopBar() {
        topRightText = (TextView) findViewById(com.talnodex.waiqin.R.id.top_right_text);
        topRightText.setText(StringResources.getString(com.talnodex.waiqin.R.string.wancheng));
        topLeftText = (TextView) findViewById(com.talnodex.waiqin.R.id.top_left_text);
        topTitleText = (TextView) findViewById(com.talnodex.waiqin.R.id.top_activity_name);

        startTimeLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(com.talnodex.waiqin.R.id.rl_end_time);
        startTimeText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_start_time);
        endTimeText = (TextView) findViewById(com.talnodex.waiqin.R.id.tv_end_time);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        topLeftText.setOnClickListener(this);
        topTitleText.setText(titleName);
        topRightText.setOnClickListener(this);
    }

    private TextView topTitleText;
    private TextView topLeftText;
    private TextView topRightText;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;

    @Override
    public int getLayout() {
        return com.talnodex.waiqin.R.layout.activity_new_visit;
    }

    /**
     * VdsAgent.onClick is called first for click tracking, and most branches log a UserTrack code
     * before acting.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.talnodex.waiqin.R.id.top_left_text:
                UserTrack.trackClick("fh");
                finish();
                break;
            case com.talnodex.waiqin.R.id.top_right_text:
                UserTrack.trackClick("qd");
                submit();
                break;
            case com.talnodex.waiqin.R.id.rl_task_customer:
                // Ignored when the intent fixed the customer. The list opens in single-select
                // mode, and its result is read under request code 264.
                if (!hasPresetCustomer) {
                    UserTrack.trackClick("glkh");
                    Intent intent = new Intent();
                    intent.setClass(this, LocalDataListActivity.class);
                    intent.putExtra("multiselect", false);
                    intent.putExtra("title", StringResources.getString(com.talnodex.waiqin.R.string.xuanzekehu));
                    intent.putExtra("datatype", 1);
                    startActivityForResult(intent, 264);
                }
                break;
            case com.talnodex.waiqin.R.id.rl_choose_peoples:
                UserTrack.trackClick("zxr");
                // In edit mode the selector is given the entry's creator instead of the current
                // user.
                String selfCode = UserInfo.getUserInfo().getEmpCode();

                String creatorCode = selfCode;
                if (visitEntity != null && visitEntity.getCreator() != null) {
                    creatorCode = visitEntity.getCreator().getEmpCode();
                }

                visitHelper.openPersonSelector(this, (ArrayList<PopMenuItem>) executorItems, creatorCode);
                break;
            case com.talnodex.waiqin.R.id.rl_start_time:
                if (wholeDayCheckBox.isChecked()) {
                    UserTrack.trackClick("ksrq");
                } else {
                    UserTrack.trackClick("ksrqsj");
                }
                // 1 means the start row and 2 means the end row; the confirm listener gets the
                // same value.
                showDateTimePicker(1);
                break;
            case com.talnodex.waiqin.R.id.rl_end_time:
                if (wholeDayCheckBox.isChecked()) {
                    UserTrack.trackClick("jsrq");
                } else {
                    UserTrack.trackClick("jsrqsj");
                }
                showDateTimePicker(2);
                break;
            case com.talnodex.waiqin.R.id.rl_visit_descirption:
            case com.talnodex.waiqin.R.id.tv_description:
                if (visitType == 3) {
                    UserTrack.trackClick("hyms");
                } else if (visitType == 4) {
                    UserTrack.trackClick("pxms");
                } else if (visitType == 2) {
                    UserTrack.trackClick("rwms");
                } else {
                    UserTrack.trackClick("bfms");
                }
                // The label for the current type becomes the editor's title and the current text
                // is passed as its starting content; the edited text comes back as "new_content".
                Intent intent = new Intent(AddVisitActivity.this, CommonVoiceAndTextInputActivity.class);
                intent.putExtra("activity_name", descriptionLabelText.getText().toString());
                intent.putExtra("original_content", descriptionText.getText().toString());
                intent.putExtra("hint_content", StringResources.getString(com.talnodex.waiqin.R.string.qingshurumiaoshuxinxi));
                startActivityForResult(intent, REQUEST_DESCRIPTION);
                break;
            case com.talnodex.waiqin.R.id.rl_relation_customer:
                // Multi-select customer picker for non-customer types, given the current
                // selection; its result is accepted only with result code 55.
                if (!hasPresetCustomer) {
                    Intent addCus = new Intent(this, CustomerSelectActivity.class);
                    addCus.putParcelableArrayListExtra("selected_customers", customerItems);
                    startActivityForResult(addCus, 1006);

                }
                break;
            case com.talnodex.waiqin.R.id.rl_select_project:
                UserTrack.trackClick("glxm");
                // The chosen projects do not come back in the result intent; onActivityResult
                // reads them from the static SelectProjectAdapter.selectedMap.
                Intent selectIntent = new Intent(this, SelectProjectActivity.class);
                selectIntent.putParcelableArrayListExtra("selected_project_id", projectItems);
                startActivityForResult(selectIntent, 1008);
                break;
            case com.talnodex.waiqin.R.id.rl_select_template:
                UserTrack.trackClick("mbxz");
                Intent intent1 = new Intent(this, SelectTemplateActivity.class);
                // The template type code is derived from visitType turned into a string.
                intent1.putExtra("templateType", ScheduleViewHelper.getTypeCode("" + visitType));
                startActivityForResult(intent1, 1007);
                break;
            case com.talnodex.waiqin.R.id.rl_notice_reportsettings:
                openRepeatSettings();
                break;
            case com.talnodex.waiqin.R.id.rl_stop_repeat:
                UserTrack.trackClick("cf");
                showEndRepeatPicker();
                break;
            case com.talnodex.waiqin.R.id.rl_notice_time:
                UserTrack.trackClick("tx");
                showNoticeTimePicker();
                break;
            default:
                break;
        }
    }


    private RelativeLayout descriptionLayout;
    private TextView descriptionText;
    private String titleName = "";

    /**
     * Sent as "code" only when a new entry is created.
     */
    private String requestCode;
    /**
     * Initial start time from the intent, already raised to at least the time the screen opened.
     */
    private long startMillis = 0;
    private int visitType = 1;

    private String customerName = "";
    private String customerCode = "";
    private String description = "";

    private boolean is24Hour = false;

    /**
     * Chosen executors; refreshExecutors keeps the creator at index 0.
     */
    private List<PopMenuItem> executorItems;
    private ArrayList<ItemModle> customerItems;
    private ArrayList<ItemModle> projectItems;

    /**
     * True when the intent preset a customer; both customer pickers are then ignored.
     */
    private boolean hasPresetCustomer = false;
    /**
     * Reminder settings with keys label, value, isbida and bidatype; they are passed to and from
     * VisitNoticeTimeActivity as a JSON string.
     */
    JSONObject noticeJson;
    TextView noticeText;
    private View lineBelowCustomer;
    private View lineBelowProject;
    private TextView descriptionLabelText;
    private TextView executorsText;
    private TextView customerText;

    /**
     * Rebuilds noticeJson from the displayed label if it is null, then opens the reminder screen.
     * It passes type 0 for whole-day entries and 1 for timed ones.
     */
    private void showNoticeTimePicker() {
        if (noticeJson == null) {
            noticeJson = new JSONObject();
            try {
                noticeJson.put("label", noticeText.getText().toString());
                noticeJson.put("value", "");
                noticeJson.put("isbida", false);
                noticeJson.put("bidatype", "msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(this, VisitNoticeTimeActivity.class);
        intent.putExtra("value", noticeJson.toString());
        // 全天事件和有时间事件
        intent.putExtra("type", wholeDayCheckBox.isChecked() ? 0 : 1);
        startActivityForResult(intent, REQUEST_NOTICE);
    }

    /**
     * Replaces noticeJson with the returned "value" JSON and shows its label. If the JSON does not
     * parse, the previous settings stay.
     */
    protected void applyNoticeResult(Intent data) {
        if (data != null) {
            try {
                noticeJson = new JSONObject(data.getStringExtra("value"));
                String label = noticeJson.optString("label");
                noticeText.setText(label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks at the displayed text, not noticeJson. There is a reminder only when the text is
     * non-empty and does not contain R.string.bu, so the butixing default counts as no reminder
     * only if its text contains that string.
     */
    protected boolean hasNotice() {
        boolean retval = false;
        try {
            String currentText = noticeText.getText().toString();
            if (!TextUtils.isEmpty(currentText) && currentText.indexOf(StringResources.getString(com.talnodex.waiqin.R.string.bu)) < 0) {
                retval = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * Turns the label into a server type code: the position in NOTICE_OPTIONS plus one, with the
     * last option (custom) mapped to 99. Examples: "5分钟前" is position 4, so type "5"; "1天前" is
     * position 9, so type "10". A label that is not in the list gives -1 + 1 = "0". bidatype "tel"
     * becomes remindType 1, "msg" becomes 2 and anything else 0. fillFromEntity applies the
     * reverse mapping.
     */
    protected JSONObject buildNoticeJson() {
        JSONObject json = null;
        try {
            if (noticeJson != null) {
                json = new JSONObject();
                String label = noticeJson.optString("label");
                int type = -1;
                for (int i = 0; i < NOTICE_OPTIONS.length; i++) {
                    if (label.equals(NOTICE_OPTIONS[i])) {
                        type = i;
                        break;
                    }
                }
                if (type == NOTICE_OPTIONS.length - 1) {
                    type = 99;
                } else {
                    type += 1;
                }
                json.put("type", "" + type);
                json.put("customDes", "" + noticeJson.optString("value"));
                json.put("isAnswer", noticeJson.optBoolean("isbida") ? "1" : "0");
                String bidatype = noticeJson.optString("bidatype");
                int remindType = 0;
                if (bidatype.equals("tel")) {
                    remindType = 1;
                } else if (bidatype.equals("msg")) {
                    remindType = 2;
                }
                json.put("remindType", "" + remindType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Same label and bidatype mapping as buildNoticeJson, stored in a ScheduleReminder for the
     * instance-state snapshot. Any exception gives null.
     */
    protected ScheduleReminder buildRemindEntity(VisitSchedule entity) {
        ScheduleReminder remind = null;
        try {
            if (noticeJson != null) {
                remind = new ScheduleReminder();
                remind.setScheduleId(entity.getScheduleId());
                String label = noticeJson.optString("label");
                int type = -1;
                for (int i = 0; i < NOTICE_OPTIONS.length; i++) {
                    if (label.equals(NOTICE_OPTIONS[i])) {
                        type = i;
                        break;
                    }
                }
                if (type == NOTICE_OPTIONS.length - 1) {
                    type = 99;
                } else {
                    type += 1;
                }
                remind.setType("" + type);
                remind.setCustomDes("" + noticeJson.optString("value"));
                remind.setIsAnswer((noticeJson.optBoolean("isbida") ? "1" : "0") + "");
                String bidatype = noticeJson.optString("bidatype");
                int remindType = 0;
                if (bidatype.equals("tel")) {
                    remindType = 1;
                } else if (bidatype.equals("msg")) {
                    remindType = 2;
                }
                remind.setRemindType("" + remindType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            remind = null;
        }
        return remind;
    }

    /**
     * Position in REPEAT_OPTIONS: 0 is no repeat, 1 to 4 are simple rules with an optional end
     * date row, and 5 is a custom rule described by repeatJson.
     */
    private int repeatType = 0;
    /**
     * Custom repeat details from the repeat settings screen; the code reads "type" (week, month or
     * year), "endtime" in yyyy-MM-dd and "date".
     */
    private JSONObject repeatJson;

    /**
     * 打开设置
     */
    private void openRepeatSettings() {
        Intent openact = new Intent(this, VisitNoticeRepeatSettingsActivity.class);
        openact.putExtra("REPEAT_TYPE", repeatType);

        if (repeatType == 5 && repeatJson != null) {
            openact.putExtra("REPEAT_VALUE", repeatJson.toString());
        }
        startActivityForResult(openact, REQUEST_REPEAT);
    }

    /**
     * 应用用户设置结果
     *
     * @param data
     */
    protected void applyRepeatResult(Intent data) {
        if (data != null) {
            try {
                repeatType = data.getIntExtra("REPEAT_TYPE", 0);
                if (repeatType == 5) {
                    repeatJson = new JSONObject(data.getStringExtra("REPEAT_VALUE"));
                }

                if (repeatType >= 0 && repeatType < REPEAT_OPTIONS.length) {
                    repeatText.setText(REPEAT_OPTIONS[repeatType]);
                }

                if (repeatType >= 1 && repeatType <= 4) {
                    stopRepeatLayout.setVisibility(View.VISIBLE);
                    lineOverStopRepeat.setVisibility(View.VISIBLE);
                } else {
                    stopRepeatLayout.setVisibility(View.GONE);
                    lineOverStopRepeat.setVisibility(View.GONE);
                    endRepeatText.setText(StringResources.getString(com.talnodex.waiqin.R.string.yongbu));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean hasRepeat() {
        boolean retval = false;
        if (repeatType != 0) {
            retval = true;
        }
        return retval;
    }

    /**
     * Builds the "repeat" request object. Custom rules send isCustom "1" plus the type and endTime
     * taken from repeatJson. Simple rules send isCustom "0", repeatType as a string and an end
     * time read from endRepeatText. Any exception gives null. buildVisitRequest then replaces
     * "definition" with visitHelper.getDefinitionText.
     */
    protected JSONObject buildRepeatJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            if (repeatType == 5) {
                json.put("isCustom", "1");
                putRepeatType(json);
                putRepeatEndTime(json);
                // 词条含义
                String definition = repeatJson.optString("date");
                json.put("definition", definition);
            } else {
                json.put("isCustom", "0");
                json.put("type", "" + repeatType);
                String endRepeatString = endRepeatText.getText().toString();
                // The R.string.yongbu label or empty text sends an empty endTime. Otherwise the
                // text is parsed as yyyy年MM月dd日, giving the millis of local midnight on that date.
                // If parsing fails, the endTime key is left out.
                if (StringResources.getString(com.talnodex.waiqin.R.string.yongbu).equals(endRepeatString) || TextUtils.isEmpty(endRepeatString)) {
                    json.put("endTime", "");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    try {
                        Date date = sdf.parse(endRepeatString);
                        json.put("endTime", "" + date.getTime());
                    } catch (Exception e) {
                    }
                }
                if (repeatJson != null) {
                    String definition = repeatJson.optString("date");
                    json.put("definition", definition);
                } else {
                    json.put("definition", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Builds the repeat rule for the instance-state snapshot: definition from repeatJson "date",
     * isCustom "1" with an end time parsed from "endtime" for type 5, otherwise isCustom "0", the
     * type number and an empty end time. buildVisitEntity then replaces the definition with
     * visitHelper.getRepeatDefinition.
     */
    protected ScheduleRule buildRepeatEntity(VisitSchedule entity) {
        ScheduleRule rule = null;
        try {
            rule = new ScheduleRule();
            rule.setScheduleId(entity.getScheduleId());

            if (repeatJson != null) {
                rule.setDefinition(repeatJson.optString("date"));
            } else {
                rule.setDefinition("");
            }

            if (repeatType == 5) {
                rule.setIsCustom("1"); // 复杂规则
                if ("type".equals("week")) {
                    rule.setType("2");
                } else if ("type".equals("month")) {
                    rule.setType("3");
                } else if ("type".equals("year")) {
                    rule.setType("4");
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String endTimeStr = repeatJson.optString("endtime");
                if (!TextUtils.isEmpty(endTimeStr)) {
                    rule.setEndTime("" + sdf.parse(endTimeStr).getTime());
                }
            } else {
                rule.setIsCustom("0"); // 简单规则
                rule.setType("" + repeatType);
                rule.setEndTime("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            rule = null;
        }
        return rule;
    }

    /**
     * Maps week to "2", month to "3" and year to "4"; any other value leaves "type" unset.
     */
    protected void putRepeatType(JSONObject json) {
        try {
            String type = repeatJson.optString("type");
            if (type.equals("week")) {
                json.put("type", "2");
            } else if (type.equals("month")) {
                json.put("type", "3");
            } else if (type.equals("year")) {
                json.put("type", "4");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the millis of "endtime" (yyyy-MM-dd, local midnight) as a long, not a string. An empty
     * or unparseable value adds no key.
     */
    protected void putRepeatEndTime(JSONObject json) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String endTimeStr = repeatJson.optString("endtime");
            if (!TextUtils.isEmpty(endTimeStr)) {
                json.put("endTime", sdf.parse(endTimeStr).getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date picker starts at the current end-repeat date, or today when the row shows the
     * R.string.yongbu label or its text does not parse. setBackgroundDrawable together with
     * setOutsideTouchable and setFocusable lets a touch outside the popup close it. The mask is
     * shown before the popup opens.
     */
    public void showEndRepeatPicker() {
        String endJuDate = endRepeatText.getText().toString();
        if (StringResources.getString(com.talnodex.waiqin.R.string.yongbu).equals(endJuDate)) {
            endJuDate = DateFormatHelper.formatTimestamp(Calendar.getInstance().getTimeInMillis(), "yyyy年MM月dd日");
        }
        View dateTimeLayout = this.getLayoutInflater().inflate(com.talnodex.waiqin.R.layout.dialog_schedule_timepicker, null);
        PopupWindow dateTimePicker = new PopupWindow(dateTimeLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dateTimePicker.setBackgroundDrawable(new ColorDrawable());
        dateTimePicker.setOutsideTouchable(true);
        dateTimePicker.setFocusable(true);
        // 设置动画
        dateTimePicker.setAnimationStyle(com.talnodex.waiqin.R.style.window_frombottom);

        DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tp_datepicker);
        datePicker.setCalendarViewShown(false);
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = sdf.parse(endJuDate);
            calendar.setTimeInMillis(date.getTime());
        } catch (Exception e) {
        }

        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        TextView cancelText = (TextView) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tv_cancel);
        cancelText.setOnClickListener(new PopupDismissListener(this, dateTimePicker));
        TextView confirmText = (TextView) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tv_confirm);
        confirmText.setOnClickListener(new DatePickerConfirmListener(this, datePicker, dateTimePicker));
        dateTimePicker.setOnDismissListener(new AddVisitDismissListener(this));
        if (dateTimePicker.isShowing()) {
            dateTimePicker.dismiss();
        }
        showMask();
        // dateTimePicker is declared as a PopupWindow, so the instanceof test is true and the
        // popup is shown through VdsAgent.showAtLocation.
        if (!(dateTimePicker instanceof PopupWindow)) {
            dateTimePicker.showAtLocation(contentFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            VdsAgent.showAtLocation(dateTimePicker, contentFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Dispatches on request code. Most branches also require RESULT_OK; the single-customer branch
     * (264) only needs non-null data, and the schedule executor and multi-customer branches expect
     * result codes 301 and 55.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DESCRIPTION && resultCode == RESULT_OK) {
            // Relies on data being non-null whenever the description editor returns RESULT_OK.
            String content = data.getStringExtra("new_content");
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(content);
        } else if (requestCode == 264 && data != null) {
            customerName = data.getStringExtra("name");
            customerCode = data.getStringExtra("code");
            customerText.setText(customerName);
        } else if (requestCode == REQUEST_NOTICE && resultCode == RESULT_OK) {
            applyNoticeResult(data);
        } else if (requestCode == REQUEST_REPEAT && resultCode == RESULT_OK) {
            applyRepeatResult(data);
        } else if (requestCode == REQUEST_EXECUTORS && resultCode == RESULT_OK) {
            executorItems = ScheduleViewHelper.getPersonsFromIntent(data);
            refreshExecutors();
        } else if (requestCode == REQUEST_EXECUTORS_SCHEDULE && resultCode == 301) {
            executorItems = ScheduleOperExectorActivity.selectedItems;
            ScheduleOperExectorActivity.selectedItems = null;
            ScheduleOperExectorActivity.creatorCode = null;

            refreshExecutors();
        } else if (requestCode == 1006 && resultCode == 55) {
            customerItems = (ArrayList<ItemModle>) data.getSerializableExtra("items");
            refreshCustomerText();
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            templateId = data.getStringExtra("templateId");
            templateName = data.getStringExtra("templateName");
            refreshTemplateName();
        } else if (requestCode == 1008 && resultCode == RESULT_OK) {
            // Rebuilds projectItems from the static map, turning each Long key into a string code,
            // then clears the map so that the next opening of the selector starts from the list
            // passed in the intent. An empty or null map clears both the list and the displayed
            // text.
            Map<Long, String> selectMap = SelectProjectAdapter.selectedMap;
            if (selectMap != null && selectMap.size() > 0) {
                projectItems = new ArrayList<>();
                for (Map.Entry<Long, String> entry : selectMap.entrySet()) {
                    ItemModle itemModle = new ItemModle();
                    itemModle.setCode(entry.getKey() + "");
                    itemModle.setName(entry.getValue());
                    projectItems.add(itemModle);
                }
                visitHelper.showItemNames(projectText, projectItems, projectItems.size());
                if (SelectProjectAdapter.selectedMap != null) {
                    SelectProjectAdapter.selectedMap.clear();
                }
            } else {
                if (projectItems != null && projectItems.size() > 0) {
                    projectItems.clear();
                }
                projectText.setText("");
            }
        }
    }


    private TextView templateText;
    private String templateId = "";
    private String templateName = "";

    private void refreshTemplateName() {
        templateText.setText(templateName);
    }

    /**
     * Shows only the first customer's name; with more than one, it appends R.string.deng, the
     * count and R.string.jia. For example, three customers show the first name followed by deng,
     * "3" and jia. An empty or null list shows the can_choose_customer prompt.
     */
    private void refreshCustomerText() {
        StringBuilder customersNameBuilder = new StringBuilder();
        if (customerItems != null && customerItems.size() > 0) {
            int size = customerItems.size();
            for (int i = 0; i < 1 && i < size; i++) {
                customersNameBuilder.append(customerItems.get(i).getName()).append(",");
            }
            String customersName = customersNameBuilder.toString();
            if (customersName != null && customersName.endsWith(",")) {
                customersName = customersName.substring(0, customersName.length() - 1);
            }
            if (size > 1) {
                customersName += StringResources.getString(com.talnodex.waiqin.R.string.deng) + size + StringResources.getString(com.talnodex.waiqin.R.string.jia);
            }
            customersText.setText(customersName);
        } else {
            customersText.setText(SOSApplication.getAppContext().getResources().getString(com.talnodex.waiqin.R.string.can_choose_customer));
        }
    }


    /**
     * Makes sure the creator is in the executor list: the entry's creator in edit mode, otherwise
     * the current user, added at index 0 only when contains() finds no equal item. Nothing is
     * added if the current user has no employee code. The "separately" row needs at least two
     * executors, and hiding it also unchecks the box, so isEach is sent as "0".
     */
    private void refreshExecutors() {
        if (executorItems == null) {
            executorItems = new ArrayList<PopMenuItem>();
        }
        if (!TextUtils.isEmpty(UserInfo.getUserInfo().getEmpCode())) {
            PopMenuItem entity = new PopMenuItem<String>();

            if (visitEntity != null && visitEntity.getCreator() != null) {
                entity.setName(visitEntity.getCreator().getName());
                entity.setCode(visitEntity.getCreator().getEmpCode());
            } else {
                entity.setName(UserInfo.getUserInfo().getName());
                entity.setCode(UserInfo.getUserInfo().getEmpCode());
            }

            if (!executorItems.contains(entity)) {
                executorItems.add(0, entity);
            }
        }
        visitHelper.showPersonNames(executorsText, executorItems, true);
        if (executorItems != null && executorItems.size() > 1) {
            respectivelyLayout.setVisibility(View.VISIBLE);
        } else {
            respectivelyLayout.setVisibility(View.GONE);
            respectivelyCheckBox.setChecked(false);
        }
    }

    /**
     * type 1 edits the start row and any other value edits the end row. The pickers start from the
     * parsed row value, or from now if it cannot be parsed. Whole-day entries hide the time
     * picker, so only a date is chosen.
     */
    private void showDateTimePicker(int type) {
        String time = "";
        // 开始时间
        if (type == 1) {
            time = startTimeText.getText().toString();
        } else {
            time = endTimeText.getText().toString();
        }
        View dateTimeLayout = this.getLayoutInflater().inflate(com.talnodex.waiqin.R.layout.dialog_schedule_timepicker, null);
        PopupWindow dateTimePicker = new PopupWindow(dateTimeLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dateTimePicker.setBackgroundDrawable(new ColorDrawable());
        dateTimePicker.setOutsideTouchable(true);
        dateTimePicker.setFocusable(true);
        // 设置动画
        dateTimePicker.setAnimationStyle(com.talnodex.waiqin.R.style.window_frombottom);

        DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tp_datepicker);
        datePicker.setCalendarViewShown(false);
        TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tp_timepicker);

        Calendar cal = null;
        try {
            cal = visitHelper.parseDateTime(time, wholeDayCheckBox.isChecked());
        } catch (Exception e) {
            cal = Calendar.getInstance();
        }

        if (wholeDayCheckBox.isChecked()) {
            timePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(is24Hour);
            visitHelper.setPickerWidths(datePicker, this, true);
            visitHelper.setPickerWidths(timePicker, this, false);

            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        }

        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        TextView cancelText = (TextView) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tv_cancel);
        TextView confirmText = (TextView) dateTimeLayout.findViewById(com.talnodex.waiqin.R.id.tv_confirm);
        cancelText.setOnClickListener(new AddVisitPopupCloseListener(this, dateTimePicker));
        confirmText.setOnClickListener(new AddVisitDateTimeListener(this, type, datePicker, timePicker, dateTimePicker));
        dateTimePicker.setOnDismissListener(new AddVisitPopupDismissListener(this));
        if (dateTimePicker.isShowing()) {
            dateTimePicker.dismiss();
        }
        showMask();
        if (!(dateTimePicker instanceof PopupWindow)) {
            dateTimePicker.showAtLocation(contentFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            VdsAgent.showAtLocation(dateTimePicker, contentFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * An entry that spans two or more days cannot repeat. In that case the repeat and end-repeat
     * rows are hidden, the texts reset to R.string.wu and R.string.yongbu, repeatType becomes 0,
     * repeatJson is emptied and the entry's repeat data is cleared. A same-day range shows the
     * repeat row again. The local startMillis hides the field of the same name, which keeps the
     * intent value.
     */
    final void resetRepeatIfMultiDay() {
        long startMillis = parseDateMillis(startTimeText);
        long endMillis = parseDateMillis(endTimeText);

        // 判断2个时间是否为同一天
        if (!DateUtils2.isSameDay(startMillis, endMillis)) {
            noticeReportSettingsLayout.setVisibility(View.GONE);
            repeatText.setText(StringResources.getString(com.talnodex.waiqin.R.string.wu));
            lineOverStopRepeat.setVisibility(View.GONE);
            stopRepeatLayout.setVisibility(View.GONE);
            endRepeatText.setText(StringResources.getString(com.talnodex.waiqin.R.string.yongbu));
            lineOverNotice.setVisibility(View.GONE);
            // 清空设置
            repeatType = 0;
            repeatJson = new JSONObject();
            if (visitEntity != null) {
                visitEntity.setRepeat(null);
                visitEntity.setRepeatDesc(null);
            }
        } else {
            noticeReportSettingsLayout.setVisibility(View.VISIBLE);
            lineOverNotice.setVisibility(View.VISIBLE);
        }
    }

    private View lineOverStopRepeat;
    private View lineOverNotice;
    private CheckBox locationCheckBox;

    public void showMask() {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public void hideMask() {
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and each failure shows a toast and stops: a missing customer for type 1,
     * a title of 0 or more than 20 characters for other types, then the date check. Only after all
     * three pass are the progress dialog and the request started.
     */
    public void submit() {
        if (visitType == 1 && TextUtils.isEmpty(customerCode)) {
            ToastUtil.showShortToast(this, StringResources.getString(com.talnodex.waiqin.R.string.kehubixuxuanze_));
            return;
        }

        if (visitType != 1) {
            String title = titleEditText.getText().toString();

            if (title.length() <= 0) {
                ToastUtil.showShortToast(this, titleEditText.getHint().toString() + StringResources.getString(com.talnodex.waiqin.R.string.bunengweikong));
                return;
            } else if (title.length() > 20) {
                ToastUtil.showShortToast(this, titleEditText.getHint().toString() + StringResources.getString(com.talnodex.waiqin.R.string.bunengchaoguo20gezi));
                return;
            }
        }

        // The cutoff is yesterday at 23:59 with the current seconds and millis kept, because only
        // the hour and minute are set. Example: at 10:15:30.250 the cutoff is yesterday
        // 23:59:30.250, so any start or end from today on passes.
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, -1);
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);

        long lastMilli = today.getTime().getTime();

        long startMills = parseDateMillis(startTimeText);
        long endMills = parseDateMillis(endTimeText);
        if (startMills < lastMilli || endMills < lastMilli) {
            ToastUtil.showShortToast(this, StringResources.getString(com.talnodex.waiqin.R.string.zhinengxinjianjintianzhihouderi));
        } else {

            DialogManager.getInstance(AddVisitActivity.this).showProgressDialog(getResources().getString(com.talnodex.waiqin.R.string.log_in_show_progress_tips), StringResources.getString(com.talnodex.waiqin.R.string.zhengzaichuangjian___));
            DialogManager.getInstance(AddVisitActivity.this).setCancelable(true);

            RequestParams params = buildVisitRequest(startMills, endMills);

            if (params != null) {
                // Cancels an unfinished earlier save, so a second tap does not leave two posts
                // running.
                if (saveTask != null && !saveTask.isFinished()) {
                    saveTask.cancel(true);
                }

                if (visitEntity == null) {
                    saveTask = SOSApplication.getHttpClient().post(this, ApiConfig.createScheduleUrl(), params, new AddVisitCreateCallback(this));
                } else {
                    saveTask = SOSApplication.getHttpClient().post(this, ApiConfig.updateScheduleUrl(), params, new AddVisitUpdateCallback(this));
                }
            }
        }
    }

    /**
     * Parses a time row using the current whole-day setting. Text that cannot be parsed gives the
     * current time instead of failing.
     */
    private long parseDateMillis(TextView textVisiew) {
        String time = textVisiew.getText().toString();
        Calendar start = null;
        try {
            start = visitHelper.parseDateTime(time, wholeDayCheckBox.isChecked());
        } catch (Exception e) {
            start = Calendar.getInstance();
        }
        Date date = start.getTime();
        long startMills = date.getTime();
        return startMills;
    }

    /**
     * Local snapshot of the form used for instance state; it is not sent to the server. scheduleId
     * is the current millis as a string, and member ids join empCode and scheduleId with "_". The
     * whole-day end adjustment, the fallback to the current user as the only executor, and the
     * customer mapping follow buildVisitRequest.
     */
    private VisitSchedule buildVisitEntity(long startMills, long endMills) {
        VisitSchedule visit = new VisitSchedule();
        visit.setScheduleId("" + System.currentTimeMillis());
        visit.setType("" + visitType);
        if (visitType == 1) {
            visit.setName(customerName);
        } else {
            visit.setName(titleEditText.getText().toString());
            visit.setPlace(addressEditText.getText().toString());
        }

        visit.setIsAllday(wholeDayCheckBox.isChecked() ? "1" : "0");
        visit.setIsEach(respectivelyCheckBox.isChecked() ? "1" : "0");
        visit.setStartTime(startMills);

        // Whole-day end: CalendarDayUtil.startOfDay of the end, plus one day, minus one
        // millisecond. If startOfDay gives 00:00:00.000, the end becomes 23:59:59.999 of that day.
        // startMills is reused only as scratch here; the entity's start was already set.
        if (wholeDayCheckBox.isChecked()) {
            startMills = CalendarDayUtil.startOfDay(endMills);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startMills);
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.MILLISECOND, -1);

            endMills = cal.getTimeInMillis();
        }

        visit.setEndTime(endMills);
        visit.setDescribe(descriptionText.getText().toString());

        if (!TextUtils.isEmpty(templateId)) {
            visit.setTempId(templateId);
        } else {
            visit.setTempId("");
        }

        List<ScheduleMember> members = new ArrayList<>();

        if (executorItems != null && executorItems.size() > 0) {
            int size = executorItems.size();
            for (int i = 0; i < size; i++) {
                ScheduleMember member = new ScheduleMember();
                member.setEmpCode(executorItems.get(i).getCode());
                member.setDelFlag("0");
                member.setName(executorItems.get(i).getName());
                member.setStatus("0");
                member.setScheduleId(visit.getScheduleId());
                member.setId(member.getEmpCode() + "_" + member.getScheduleId());
                members.add(member);
            }
        } else {
            ScheduleMember member = new ScheduleMember();
            member.setEmpCode(UserInfo.getUserInfo().getEmpCode());
            member.setDelFlag("0");
            member.setName(UserInfo.getUserInfo().getName());
            member.setStatus("0");
            member.setScheduleId(visit.getScheduleId());
            member.setId(member.getEmpCode() + "_" + member.getScheduleId());
            members.add(member);
        }

        visit.setExecutor(members);


        // 转换项目
        visit.setProject(visitHelper.toItemEntities(projectItems, visit));

        List<ScheduleCustomer> customers = new ArrayList<>();

        if (visitType == 1) {
            ScheduleCustomer customer = new ScheduleCustomer();
            customer.setCustCode(customerCode);
            customer.setName(customerName);
            customer.setScheduleId(visit.getScheduleId());
            customer.setId(customerCode + "_" + visit.getScheduleId());
            customers.add(customer);
        } else if (customerItems != null && customerItems.size() > 0) {
            for (ItemModle itemModle : customerItems) {
                ScheduleCustomer customer = new ScheduleCustomer();
                customer.setCustCode(itemModle.getCode());
                customer.setName(itemModle.getName());
                customer.setScheduleId(visit.getScheduleId());
                customer.setId(customerCode + "_" + visit.getScheduleId());
                customers.add(customer);
            }
        }

        visit.setCustomer(customers);

        // The repeat definition text from visitHelper is built from the finished entity, so it
        // runs after times, executors and customers are set.
        if (hasRepeat()) {
            visit.setRepeat(buildRepeatEntity(visit));
            String definition = visitHelper.getRepeatDefinition(visit);
            visit.getRepeat().setDefinition(definition);
        }

        if (hasNotice()) {
            ScheduleReminder reminder = buildRemindEntity(visit);
            visit.setRemind(reminder);
        }

        EmployeeStatus owner = new EmployeeStatus();
        owner.setEmpCode(UserInfo.getUserInfo().getEmpCode());
        owner.setName(UserInfo.getUserInfo().getName());
        owner.setStatus("0");
        visit.setCreator(owner);

        // A day count of zero or less marks the entry as same-day.
        long  dayCount = CalendarDayUtil.countDaysBetween(visit.getStartTime(), visit.getEndTime());
        if (dayCount <= 0) {
            visit.setIsSameDay("1");
        } else {
            visit.setIsSameDay("0");
        }

        visit.setStatus("0");
        visit.setEntCode(UserInfo.getUserInfo().getEntCode());
        visit.setIsRepeat(visit.getRepeat() != null ? "1" : "0");

        return visit;
    }

    /**
     * Builds the create or update parameters from the current fields and views. "id" and
     * "updateTime" are sent only when editing, "code" only when creating, and "isLocation" only
     * for non-customer types. Times are sent as millis strings, and whole-day entries have their
     * end pushed to the last millisecond of the end day, the same way as in buildVisitEntity.
     */
    public RequestParams buildVisitRequest(long startMills, long endMills) {
        RequestBuilder builder = RequestBuilder.create().put("type", "" + visitType);

        if (visitEntity != null) {
            builder.put("id", visitEntity.getScheduleId());
        }

        if (visitType == 1) {
            builder.put("name", customerName);
        } else {
            builder.put("name", titleEditText.getText().toString());
            builder.put("place", addressEditText.getText().toString());
        }

        if (visitType != 1) {//是否定位
            builder.put("isLocation", locationCheckBox.isChecked() ? "1" : "0");
        }

        builder.put("isAllday", wholeDayCheckBox.isChecked() ? "1" : "0"); //是否全天

        builder.put("isEach", respectivelyCheckBox.isChecked() ? "1" : "0"); // 独立

        builder.put("startTime", "" + startMills);// 开始时间戳

        if (wholeDayCheckBox.isChecked()) {
            long dayStart = CalendarDayUtil.startOfDay(endMills);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dayStart);
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.MILLISECOND, -1);

            endMills = cal.getTimeInMillis();
        }

        builder.put("endTime", "" + endMills);	// 结束时间戳

        builder.put("describe", descriptionText.getText().toString());

        if (!TextUtils.isEmpty(templateId)) {
            builder.put("tempId", templateId);
        } else {
            builder.put("tempId", "");
        }

        // With no executors chosen, the current user's employee code is sent as the only executor.
        JSONArray execs = new JSONArray();
        if (executorItems != null && executorItems.size() > 0) {
            int size = executorItems.size();
            for (int i = 0; i < size; i++) {
                execs.put(executorItems.get(i).getCode());
            }
        } else {
            execs.put(UserInfo.getUserInfo().getEmpCode());
        }
        builder.put("executor", execs);

        builder.put("project", visitHelper.toProjectJson(projectItems));

        JSONArray customers = new JSONArray();
        if (visitType == 1) {
            customers.put(customerCode);
        } else if (customerItems != null && customerItems.size() > 0) {
            for (ItemModle itemModle : customerItems) {
                customers.put(itemModle.getCode());
            }
        }
        builder.put("customer", customers);
        // 是否设置重复
        if (hasRepeat()) {
            // The definition text is computed from the start and the adjusted end, so it matches
            // the times actually sent.
            JSONObject repeat = buildRepeatJson();
            try {
                repeat.put("definition", visitHelper.getDefinitionText(repeat, startMills, endMills));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.put("repeat", repeat);
        }
        if (hasNotice()) {
            builder.put("remind", buildNoticeJson());
        }

        if (visitEntity == null) {
            builder.put("code", requestCode); //日程code
        } else {
            builder.put("updateTime", "" + visitEntity.getUpdateTime());
        }

        RequestParams params = builder.buildUserStr();
        return params;
    }

    /**
     * Saves the whole form as a VisitSchedule built from the current fields and views;
     * onRestoreInstanceState gives it back to fillFromEntity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(CLASS_TAG, "onSaveInstanceState");

        outState.putSerializable("entityInst", buildVisitEntity(parseDateMillis(startTimeText), parseDateMillis(endTimeText)));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable serialiableEntity = savedInstanceState.getSerializable("entityInst");
        if (serialiableEntity != null) {
            Logger.info(CLASS_TAG, "onRestoreInstanceState" + serialiableEntity);
            fillFromEntity((VisitSchedule) serialiableEntity);
        }
    }

    /**
     * Fills the form from a stored entry. It is used both when restoring instance state and when
     * an entry is loaded for editing. For type 1 the customer list must have at least one entry,
     * because get(0) is read without a check. Repeat and reminder codes are turned back into their
     * display labels.
     */
    private void fillFromEntity(VisitSchedule visit) {
        if (visit != null) {
            titleEditText.setText(visit.getName2());
            addressEditText.setText(visit.getPlace());
            if (visitType == 1) {
                ScheduleCustomer customer = visit.getCustomer().get(0);
                customerName = customer.getName();
                customerCode = customer.getCustCode();
                if (!TextUtils.isEmpty(customerCode) && !TextUtils.isEmpty(customerName)) {
                    customerText.setText(customerName);
                }
            }

            wholeDayCheckBox.setChecked("1".equals(visit.getIsAllday()));
            locationCheckBox.setChecked("1".equals(visit.getIsLocation()));

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(visit.getStartTime());
            visitHelper.showDateTime(startTimeText, cal, "1".equals(visit.getIsAllday()));
            cal.setTimeInMillis(visit.getEndTime());
            visitHelper.showDateTime(endTimeText, cal, "1".equals(visit.getIsAllday()));
            if (!TextUtils.isEmpty(visit.getDescribe())) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(visit.getDescribe());
            }

            respectivelyCheckBox.setChecked("1".equals(visit.getIsEach()));

            if (!TextUtils.isEmpty(visit.getTempId())) {
                templateId = visit.getTempId();
            }
            ScheduleRule rule = visit.getRepeat();
            if (rule != null && !TextUtils.isEmpty(rule.getType())) {
                // The stored type is used directly as a position in REPEAT_OPTIONS, so only values
                // 0 to 5 display.
                repeatType = Integer.parseInt(rule.getType());
                // A custom rule keeps any existing repeatJson, or gets an empty object so that
                // later code can read it.
                if (repeatType == 5 && repeatJson == null) {
                    repeatJson = new JSONObject();
                }

                repeatText.setText(REPEAT_OPTIONS[Integer.parseInt(rule.getType())]);

                if (repeatType >= 1 && repeatType <= 4) {
                    String endTimeStr = rule.getEndTime();
                    stopRepeatLayout.setVisibility(View.VISIBLE);
                    lineOverStopRepeat.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(endTimeStr)) {
                        endRepeatText.setText(StringResources.getString(com.talnodex.waiqin.R.string.yongbu));
                    } else {
                        endRepeatText.setText(DateFormatHelper.formatTimestamp(Long.parseLong(endTimeStr), "yyyy年MM月dd日"));
                    }
                }
            }
            // Runs after the repeat rule is restored, so a multi-day entry still ends up with no
            // repeat.
            resetRepeatIfMultiDay();

            ScheduleReminder remind = visit.getRemind();
            if (remind != null) {
                try {
                    if (!TextUtils.isEmpty(remind.getType())) {
                        if (noticeJson == null) {
                            noticeJson = new JSONObject();
                        }
                        // Reverse of buildNoticeJson: 99 is the custom label, n ≥ 1 is
                        // NOTICE_OPTIONS[n - 1] (for example "6" gives "15分钟前"), and anything else
                        // is the R.string.butixing label. Parse errors are swallowed, leaving the
                        // reminder as it was.
                        int remindTypeVal = Integer.parseInt(remind.getType());
                        if (remindTypeVal == 99) {
                            noticeText.setText(StringResources.getString(com.talnodex.waiqin.R.string.zidingyi));
                            noticeJson.put("label", StringResources.getString(com.talnodex.waiqin.R.string.zidingyi));
                        } else if (remindTypeVal - 1 >= 0) {
                            noticeText.setText(NOTICE_OPTIONS[remindTypeVal - 1]);
                            noticeJson.put("label", NOTICE_OPTIONS[remindTypeVal - 1]);
                        } else {
                            noticeText.setText(StringResources.getString(com.talnodex.waiqin.R.string.butixing));
                            noticeJson.put("label", StringResources.getString(com.talnodex.waiqin.R.string.butixing));
                        }

                        noticeJson.put("value", visit.getRemind().getCustomDes());
                        noticeJson.put("isbida", "1".equals(visit.getRemind().getIsAnswer()));
                        // The stored remind type is converted back to "tel" (1) or "msg" (2).
                        // Any other value is copied as it stands.
                        String storedRemindType = visit.getRemind().getRemindType();
                        noticeJson.put("bidatype", "1".equals(storedRemindType) ? "tel" : "2".equals(storedRemindType) ? "msg" : storedRemindType);
                    }
                } catch (Exception e) {

                }
            }

            if (visit.getCustomer() != null && visit.getCustomer().size() > 0) {
                customerItems = new ArrayList<ItemModle>();
                for (ScheduleCustomer customer : visit.getCustomer()) {
                    ItemModle model = new ItemModle();
                    model.setCode(customer.getCustCode());
                    model.setName(customer.getName());
                    customerItems.add(model);
                }
                showEntityCustomers(visit);
            }

            // projectItems keeps every project, but only the first three are turned into display
            // models; the full count is passed along for the total.
            if (visit.getProject() != null && visit.getProject().size() > 0) {
                projectItems = visitHelper.toItemModels(visit.getProject(), visit.getProject().size());
                visitHelper.showItemNames(projectText, visitHelper.toItemModels(visit.getProject(), 3), visit.getProject().size());
            }

            loadExecutors(visit);
            // Set again after loadExecutors, because refreshExecutors unchecks this box whenever
            // only one executor remains.
            respectivelyCheckBox.setChecked("1".equals(visit.getIsEach()));

        }
    }

    /**
     * Created as a field initializer with this activity and uiHandler. It loads the entry for
     * editing and loads the saved entry after a successful save.
     */
    private VisitDataLoader responseHandler = new VisitDataLoader(this, uiHandler);

    /**
     * Rebuilds executorItems from members whose delFlag is not "1". When the entry has no members
     * the current list stays, and refreshExecutors then puts the creator at the front.
     */
    private void loadExecutors(VisitSchedule visit) {
        List<ScheduleMember> members = visit.getExecutor();
        if (members != null && members.size() > 0) {
            executorItems = new ArrayList<PopMenuItem>();
            PopMenuItem item;
            for (ScheduleMember member : members) {
                if (!"1".equals(member.getDelFlag())) {
                    item = new PopMenuItem<>();
                    item.setName(member.getName());
                    item.setCode(member.getEmpCode());
                    executorItems.add(item);
                }
            }
        }
        refreshExecutors();
    }

    /**
     * Uses the same first-name-plus-count format as refreshCustomerText, but an empty list shows
     * empty text instead of the prompt. For type 1 it also restores customerName from getName2 and
     * customerCode from the first customer.
     */
    private void showEntityCustomers(VisitSchedule visit) {
        List<ScheduleCustomer> customers = visit.getCustomer();
        StringBuilder customersNameBuilder = new StringBuilder();
        int size;
        if (customers != null && customers.size() > 0) {
            size = customers.size();
            if (size > 0 && visitType == TYPE_CUSTOMER) {
                customerName = visit.getName2();
                customerCode = customers.get(0).getCustCode();
            }
            for (int i = 0; i < 1 && i < size; i++) {
                customersNameBuilder.append(customers.get(i).getName()).append(",");
            }
        } else {
            size = 0;
        }
        String customersName = customersNameBuilder.toString();
        if (customersName.endsWith(",")) {
            customersName = customersName.substring(0, customersName.length() - 1);
        }
        if (size > 1) {
            customersName += StringResources.getString(com.talnodex.waiqin.R.string.deng) + size + StringResources.getString(com.talnodex.waiqin.R.string.jia);
        }
        customersText.setText(customersName);
    }

    /**
     * Message 417793 carries the server reply body as a String. Message 417795 closes the progress
     * dialog and shows the R.string.fuwuqimang__qingshaohouzai toast. Message 1004 returns its
     * "entity" to the caller with result code 1005 and closes the screen. Message 1009 carries the
     * entry loaded for editing.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 417793:
                String body = (String) message.obj;
                handleSaveResponse(body);
                break;
            case 417795:
                DialogManager.getInstance(AddVisitActivity.this).dismissProgressDialog();
                ToastUtil.showShortToast(AddVisitActivity.this, StringResources.getString(com.talnodex.waiqin.R.string.fuwuqimang__qingshaohouzai));
                break;
            case 1004:
                DialogManager.getInstance(AddVisitActivity.this).dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("entity", message.getData().getSerializable("entity"));
                setResult(1005, intent);
                finish();
                break;
            case 1009:
                DialogManager.getInstance(AddVisitActivity.this).dismissProgressDialog();
                visitEntity = (VisitSchedule) message.getData().getSerializable("entity");
                if (visitEntity != null) {
                    // showNoticeRow runs first and sets a default reminder label; fillFromEntity
                    // then replaces it when the entry has a stored reminder type.
                    showNoticeRow();
                    fillFromEntity(visitEntity);
                }
                break;
        }
    }

    /**
     * Reveals the relation and reminder rows and sets the default reminder: NOTICE_OPTIONS[0] for
     * whole-day entries, otherwise "15分钟前". noticeJson must already exist, which initView ensures.
     */
    private void showNoticeRow() {
        relationLayout.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        try {
            if (wholeDayCheckBox.isChecked()) {
                noticeJson.put("label", StringResources.getString(com.talnodex.waiqin.R.string.dangtianshangwu9_00));
            } else {
                noticeJson.put("label", "15分钟前");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        noticeText.setText(noticeJson.optString("label"));
    }

    /**
     * A "result" of "0" passes the "data" object to responseHandler.loadSchedule, which builds the
     * saved entry. Any other result closes the progress dialog and shows "desc", or the
     * R.string.fuwuqimang__qingshaohouzai text when desc is empty. A body that is not JSON is
     * logged, and nothing else happens.
     */
    public void handleSaveResponse(String body) {
        String errorStr = "";
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String result = json.optString("result");
            String desc = json.optString("desc");
            if ("0".equals(result)) {
                responseHandler.loadSchedule(json.optJSONObject("data"));
            } else {// 失败
                DialogManager.getInstance(AddVisitActivity.this).dismissProgressDialog();
                if (TextUtils.isEmpty(desc)) {
                    errorStr = StringResources.getString(com.talnodex.waiqin.R.string.fuwuqimang__qingshaohouzai);
                } else {
                    errorStr = desc;
                }

                ToastUtil.showShortToast(AddVisitActivity.this, errorStr);
            }
        }
    }
}
