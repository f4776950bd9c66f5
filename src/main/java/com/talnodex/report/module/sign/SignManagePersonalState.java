/*
 * Activity showing one employee's attendance for a chosen month: a header with avatar, name and
 * department, five summary counts, and a list of daily records. The employee arrives as the "emp"
 * Parcelable extra. readIntent builds a SignDetailPresenter bound to uiHandler, and both
 * refreshHeader and the month buttons call loader.loadMonthDetail(employee, selectedMonthMillis).
 * Results come back through handleMessage: what 1 fills the counts and the list, 2 shows a loading
 * dialog, 3 hides it. onOffsetChanged switches the title bar and summary text between a white
 * style when the app bar is expanded and a dark-on-white style once it has collapsed past 63dp.
 */
package com.talnodex.report.module.sign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.AttendanceDetailReport;
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;
import com.talnodex.widget.DatePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人签到状态信息
 */
@NickName("ygkqxq")
public class SignManagePersonalState extends UserTrackActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Tapping this image shares the shown employee through ReportShareHelper.
     */
    private ImageView bidaImage;
    ReportEmployee employee;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    /**
     * Created in readIntent with uiHandler, so its results arrive as messages in handleMessage;
     * getChart returns the latest report.
     */
    SignDetailPresenter loader;
    private LinearLayout toolbarLayout;
    private TextView
            dayText1,
            statusTitle1,
            dayText2,
            statusTitle2,
            dayText3,
            statusTitle3,
            dayText4,
            statusTitle4,
            dayText5,
            statusTitle5,
            countDay1Text,
            countDay2Text,
            countDay3Text,
            countDay4Text,
            countDay5Text,
            chooseMonthText,
            preMonthButton,
            nextMonthText,
            backButton,
            personName,
            deptText;
    TextView titleText;
    private RelativeLayout titleLayout;
    private ImageView headImage;
    private RecyclerView recyclerView;
    private FrameLayout containerLayout;
    private View maskView;
    /**
     * Built once in initViews and given the employee before the first load.
     */
    private SignPersonalStateAdapter statusAdapter;
    // 正在选择的月份
    long selectedMonthMillis = Calendar.getInstance().getTimeInMillis();

    /**
     * The order matters. readIntent sets employee and loader, initViews needs employee for the
     * adapter, bindClickListeners needs the views, and refreshHeader needs all of these to start
     * the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signmanage_personalstatus);
        readIntent();
        initViews();
        bindClickListeners();
        refreshHeader();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        bidaImage.setOnClickListener(this);
        preMonthButton.setOnClickListener(this);
        chooseMonthText.setOnClickListener(this);
        nextMonthText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Does nothing when the intent carried no employee, so no load starts in that case. The title
     * adds 1 because Calendar.MONTH is zero-based: March is 2, shown as "3" followed by the
     * signtitle text.
     */
    private void refreshHeader() {
        if (employee != null) {
            AvatarLoader.showUserAvatar(employee.getEmployeeCode(), headImage, 48);
            String name = this.employee.getEmployeeName();
            personName.setText(name);

            // The department is filled only if the member cache knows this employee code.
            // Otherwise the department text keeps its layout default.
            IMFriend friend = EntMemberManager.getInstance()
                    .getFriend(EntMemberSelectType.USER_CODE, employee.getEmployeeCode());
            if (friend != null) {
                deptText.setText(friend.getDepartment());
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedMonthMillis);
            String month = (calendar.get(Calendar.MONTH) + 1) + this.getResources().getString(R.string.signtitle);
            this.titleText.setText(month);
            loader.loadMonthDetail(employee, selectedMonthMillis);
        }
    }

    /**
     * Looks up every header and list view. The adapter is created only when none exists yet, and
     * it receives the employee that readIntent already read.
     */
    private void initViews() {

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        toolbarLayout = (LinearLayout) findViewById(R.id.ll_toolbar);
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        bidaImage = (ImageView) findViewById(R.id.bida);
        headImage = (ImageView) findViewById(R.id.headimage);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        countDay1Text = (TextView) findViewById(R.id.count_day1);
        countDay2Text = (TextView) findViewById(R.id.count_day2);
        countDay3Text = (TextView) findViewById(R.id.count_day3);
        countDay4Text = (TextView) findViewById(R.id.count_day4);

        countDay5Text = (TextView) findViewById(R.id.count_day5);
        dayText1 = (TextView) findViewById(R.id.daytext1);
        dayText2 = (TextView) findViewById(R.id.daytext2);
        dayText3 = (TextView) findViewById(R.id.daytext3);
        dayText4 = (TextView) findViewById(R.id.daytext4);
        dayText5 = (TextView) findViewById(R.id.daytext5);
        statusTitle1 = (TextView) findViewById(R.id.status_title1);
        statusTitle2 = (TextView) findViewById(R.id.status_title2);
        statusTitle3 = (TextView) findViewById(R.id.status_title3);
        statusTitle4 = (TextView) findViewById(R.id.status_title4);
        statusTitle5 = (TextView) findViewById(R.id.status_title5);

        personName = (TextView) findViewById(R.id.tv_pname);
        deptText = (TextView) findViewById(R.id.tv_dept);
        preMonthButton = (TextView) findViewById(R.id.tv_premonth);
        chooseMonthText = (TextView) findViewById(R.id.tv_choosemonth);
        nextMonthText = (TextView) findViewById(R.id.tv_nextmonth);
        maskView = findViewById(R.id.fl_zhezhao);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);

        recyclerView = (RecyclerView) findViewById(R.id.bottom_recycler);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content_work_analysis);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        if (statusAdapter == null) {
            statusAdapter = new SignPersonalStateAdapter(this);
            statusAdapter.setEmployee(employee);
            recyclerView.setAdapter(statusAdapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Handles the back, share, month-picker and previous/next month taps. Each month change
     * updates the title and reloads data for the new selectedMonthMillis.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_imgBtn:
                UserTrack.trackClick("fh");
                finish();
                break;
            case R.id.bida:
                UserTrack.trackClick("reach");
                // Wraps the single shown employee in a list, because shareToEmployees takes a
                // list.
                List<ReportEmployee> reportEmployees = new ArrayList<>();
                reportEmployees.add(employee);
                ReportShareHelper.shareToEmployees(this, reportEmployees);
                break;
            case R.id.tv_choosemonth:
                showMonthPicker();
                break;
            // Calendar.add rolls the year too: January minus one month becomes December of the
            // previous year, and the title shows "12".
            case R.id.tv_premonth:
                Calendar beforecalendar = Calendar.getInstance();
                beforecalendar.setTimeInMillis(selectedMonthMillis);
                beforecalendar.add(Calendar.MONTH, -1);
                selectedMonthMillis = beforecalendar.getTimeInMillis();
                this.titleText.setText((beforecalendar.get(Calendar.MONTH) + 1) + this.getResources().getString(R.string.signtitle));
                loader.loadMonthDetail(employee, selectedMonthMillis);
                break;
            case R.id.tv_nextmonth:
                // 不可大于等于当前月份
                Calendar current = Calendar.getInstance();
                // Month and year are both compared, so the same month number in an earlier year
                // still moves forward. Only the current month itself shows the islastmonthtip
                // toast, and then nothing reloads.
                Calendar aftercalendar = Calendar.getInstance();
                int currentMonth = current.get(Calendar.MONTH);
                aftercalendar.setTimeInMillis(selectedMonthMillis);
                int afterMonth = aftercalendar.get(Calendar.MONTH);
                if (afterMonth == currentMonth && aftercalendar.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                    ToastUtil.showShortToast(this, this.getResources().getString(R.string.islastmonthtip));
                    break;
                }
                // Steps forward one month. December plus one becomes January of the next year.
                aftercalendar.add(Calendar.MONTH, 1);
                selectedMonthMillis = aftercalendar.getTimeInMillis();
                this.titleText.setText((aftercalendar.get(Calendar.MONTH) + 1) + this.getResources().getString(R.string.signtitle));
                loader.loadMonthDetail(employee, selectedMonthMillis);
                break;
            default:
                break;
        }
    }
    /**
     * Message codes from the presenter: 1 means data is ready, 2 means loading started, 3 means
     * hide the spinner.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {// 获取数据
            final AttendanceDetailReport report = loader.getChart();
            // If getChart returns null, no view is updated and the loading dialog is not dismissed
            // by this branch.
            if (report != null) {
                countDay1Text.setText("" + report.getSummary().getLate());
                countDay2Text.setText("" + report.getSummary().getLeaveEarly());
                countDay3Text.setText("" + report.getSummary().getAbsent());
                // The fourth count adds two summary fields. For example, accommodation 2 and
                // vacation 1 show "3".
                countDay4Text.setText("" + (report.getSummary().getAccommodation() + report.getSummary().getVacation()));
                countDay5Text.setText("" + report.getSummary().getNormal());
                UserTrack.trackListPollDown("lb");
                List<AttendanceRecord> detail = report.getDetail();
                // A null or empty detail list clears the rows. Otherwise the cast requires
                // getDetail to return an ArrayList, or a ClassCastException is thrown.
                if (detail == null || detail.size() <= 0)
                    statusAdapter.clearItems();
                else statusAdapter.setItems((ArrayList<AttendanceRecord>) detail);
                hideLoading();
                // The runnable is posted so it runs on the UI thread after the work already queued
                // there, once the new rows and counts are set.
                coordinatorLayout.post(new SignPersonalLayoutRunnable(this));
            }
        } else if (msg.what == 2) {// 刷新数据
            if (!isLoading()) {
                showLoading(getResources().getString(R.string.report_visit_refreshing));
            }
        } else if (msg.what == 3) {// 隐藏转圈
            hideLoading();
        }
    }

    /**
     * Opens the screen from just an employee code, taking the name from the member cache. If the
     * code is not in the cache, nothing is started.
     */
    public static void launch(Activity activity, String employeeCode) {
        IMFriend friend = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.USER_CODE, employeeCode);
        if (friend != null) {
            ReportEmployee emp = new ReportEmployee(employeeCode, friend.getName(), 0);
            Intent intent = new Intent(activity, SignManagePersonalState.class);
            intent.putExtra("emp", (Parcelable) emp);
            activity.startActivity(intent);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Is null when the "emp" extra is absent, and refreshHeader then skips loading.
        employee = (ReportEmployee) intent.getParcelableExtra("emp");
        loader = new SignDetailPresenter(uiHandler);
    }

    /**
     * The picker always opens on the current year and month, not on selectedMonthMillis. The
     * chosen value is handled by SignMonthPickListener.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        AlertDialog dialog = new DatePickerBuilder(this, 3, "", year, month, -1, new SignMonthPickListener(this)).createDialog();
        // dialog is declared as AlertDialog, so this test is true for any non-null dialog, and it
        // is shown through VdsAgent.showDialog.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * hideLoading, isLoading and showLoading all use the parent activity when this one is embedded
     * in another, so they address the same DialogManager.
     */
    private void hideLoading() {
        DialogManager.getInstance(getParent() != null ? getParent() : this).dismissProgressDialog();
    }

    private boolean isLoading() {
        return DialogManager.getInstance(getParent() != null ? getParent() : this).isShowing();
    }

    /**
     * The msg argument becomes the dialog message, and the title is always the refreshing string.
     * The dialog can be dismissed by the user.
     */
    private void showLoading(String msg) {
        Activity activity = this;
        if (this.getParent() != null) activity = getParent();

        DialogManager.getInstance(activity).showCancelableProgressDialog(
                getResources().getString(R.string.report_visit_refreshing), msg, null);
        DialogManager.getInstance(activity).setCancelable(true);
    }

    /**
     * 140dp converted to pixels for the current screen density.
     */
    final int getAppBarHeight(){
        return DateFormatHelper.dpToPx(this,140);
    }



    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. At 0 the white style is applied. Beyond -63dp the dark style is applied; at
     * density 3 the threshold is 189px, so an offset of -200 switches to it. Offsets between the
     * two change nothing, and the last applied style stays.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float threshold = DateFormatHelper.dpToPx(this,63);
        if (verticalOffset == 0) {
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawable = getResources().getDrawable(R.drawable.title_back_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawables(drawable, null, null, null);
            backButton.setTextColor(Color.parseColor("#FFFFFF"));
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            bidaImage.setImageResource(R.drawable.bida_normal_white);
            toolbarLayout.setBackgroundColor(Color.TRANSPARENT);

            countDay1Text.setTextColor(Color.WHITE);
            dayText1.setTextColor(Color.WHITE);
            statusTitle1.setTextColor(Color.WHITE);

            countDay2Text.setTextColor(Color.WHITE);
            dayText2.setTextColor(Color.WHITE);
            statusTitle2.setTextColor(Color.WHITE);

            countDay3Text.setTextColor(Color.WHITE);
            dayText3.setTextColor(Color.WHITE);
            statusTitle3.setTextColor(Color.WHITE);

            countDay4Text.setTextColor(Color.WHITE);
            dayText4.setTextColor(Color.WHITE);
            statusTitle4.setTextColor(Color.WHITE);

            countDay5Text.setTextColor(Color.WHITE);
            dayText5.setTextColor(Color.WHITE);
            statusTitle5.setTextColor(Color.WHITE);

        } else if (verticalOffset < -1f * threshold) {
            titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(R.drawable.title_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawables(drawable, null, null, null);
            backButton.setTextColor(getResources().getColor(R.color.top_textColor_red_normal));
            titleText.setTextColor(getResources().getColor(R.color.light_black));
            bidaImage.setImageResource(R.drawable.public_nav_bida_nomal);
            toolbarLayout.setBackgroundColor(Color.WHITE);
            int textnortmalColor=getResources().getColor(R.color.schedule_text);
            countDay1Text.setTextColor(textnortmalColor);
            dayText1.setTextColor(textnortmalColor);
            statusTitle1.setTextColor(textnortmalColor);

            countDay2Text.setTextColor(textnortmalColor);
            dayText2.setTextColor(textnortmalColor);
            statusTitle2.setTextColor(textnortmalColor);

            countDay3Text.setTextColor(textnortmalColor);
            dayText3.setTextColor(textnortmalColor);
            statusTitle3.setTextColor(textnortmalColor);

            countDay4Text.setTextColor(textnortmalColor);
            dayText4.setTextColor(textnortmalColor);
            statusTitle4.setTextColor(textnortmalColor);

            countDay5Text.setTextColor(textnortmalColor);
            dayText5.setTextColor(textnortmalColor);
            statusTitle5.setTextColor(textnortmalColor);
        }
    }
}
