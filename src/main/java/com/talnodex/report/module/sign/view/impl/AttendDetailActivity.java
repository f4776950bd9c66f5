/*
 * Shows one employee's attendance for a month: a summary header with five counts and a list of
 * daily items. The employee comes from the intent and is checked before anything loads. loadMonth
 * fetches the chosen month through SignDataService on a background executor and hands the result
 * back on the UI thread to showResult. The month can be moved back, forward (never past the
 * current month) or picked from a dialog, and each move reloads. Collapsing the app bar recolours
 * the header, and list clicks open either a map check screen or an approval detail.
 */
package com.talnodex.report.module.sign.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.db.entity.Employee;
import com.talnodex.employee.data.EmployeeField;
import com.talnodex.employee.data.EmployeeManager;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.lib.authority.annotation.AuthorityRule;
import com.talnodex.mgm.R;
import com.talnodex.report.ReportLauncher;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.adapter.AttendDetailClickListener;
import com.talnodex.report.module.sign.adapter.SignDetailAdapter;
import com.talnodex.report.module.sign.data.SignDataListener;
import com.talnodex.report.module.sign.data.SignDataService;
import com.talnodex.report.module.sign.data.local.SignLocalSource;
import com.talnodex.report.module.sign.data.remote.SignRemoteSource;
import com.talnodex.report.module.sign.entity.AttendDetail;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.util.ImageLoader;
import com.talnodex.widget.MonthPickerDialog;
import com.talnodex.widget.dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendDetailActivity extends UserTrackActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, AttendDetailClickListener {
    
    private Activity activity;
    private RelativeLayout titleLayout;
    private LinearLayout toolbarLayout;
    private TextView backView;
    
    private ImageView headImage;
    private TextView titleView;
    /**
     * Annotated with an AuthorityRule for action CREATE on F_BIDA; clicking it opens the report
     * screen for this one employee.
     */
    @AuthorityRule(action = "CREATE", value = "F_BIDA")
    private ImageView bida;
    
    /**
     * The five count, text and title triples make up the summary header. showResult fills only the
     * counts, while onOffsetChanged recolours all fifteen views together.
     */
    private TextView dayCount1;
    private TextView dayCount2;
    private TextView dayCount3;
    private TextView dayCount4;
    private TextView dayCount5;
    private TextView dayText1;
    private TextView statusTitle1;
    private TextView dayText2;
    private TextView statusTitle2;
    private TextView dayText3;
    private TextView statusTitle3;
    private TextView dayText4;
    private TextView statusTitle4;
    private TextView dayText5;
    private TextView statusTitle5;
    private TextView nameView;
    private TextView deptView;
    private TextView preMonthView;
    private TextView chooseMonthView;
    private TextView nextMonthView;
    private View maskView;
    private RecyclerView recyclerView;
    private FrameLayout fragmentContainer;
    private SignDetailAdapter adapter;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    
    /**
     * employee, userCode, employeeName and signService are all set by initData only when the
     * intent carries an employee with a non-empty code; otherwise signService stays null.
     */
    private ReportEmployee employee;
    private String userCode;
    private String employeeName;
    private SignDataService signService;
    
    /**
     * Both startWithEmployee overloads store the employee under the key emp, which initData reads
     * back.
     */
    public static void startWithEmployee(Activity activity, ReportEmployee choseEmp){
        Intent intent = new Intent();
        intent.putExtra("emp", (Parcelable) choseEmp);
        ActivityLauncher.startActivity(activity, AttendDetailActivity.class, intent);
    }
    
    public static void startWithUserCode(Activity activity, String userCode){
        // Nothing is launched when no local employee matches the code; otherwise a ReportEmployee
        // is built from the code and the local name.
        Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, userCode);
        if(employee != null){
            ReportEmployee reportEmployee = new ReportEmployee(userCode, employee.getName(), 0);
            startWithEmployee(activity, reportEmployee);
        }
    }
    
    public static void startWithEmployee(Context activity, ReportEmployee choseEmp){
        Intent intent = new Intent();
        intent.putExtra("emp", (Parcelable) choseEmp);
        ActivityLauncher.startActivity(activity, AttendDetailActivity.class, intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData must set employee and signService before initViews hands
        // the employee to the adapter, and before setupTitle decides whether to load.
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        setupTitle();
        onInitFinished();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared service is released through its static release call on every destroy,
        // matching the getInstance call in initData.
        SignDataService.release();
    }
    
    private void initData(){
        activity = this;
        employee = getIntent().getParcelableExtra("emp");
        // A missing employee, or one without a code, shows a dialog that finishes the activity on
        // confirm. signService is left null, and setupTitle uses that to skip loading.
        if (employee == null) {
            showError(ResourceUtils.getString(R.string.wufahuoquyuangongxinxi));
        } else {
            userCode = employee.getEmployeeCode();
            if (TextUtils.isEmpty(userCode)) {
                showError(ResourceUtils.getString(R.string.wufahuoquyuangongxinxi));
            } else {
                employeeName = employee.getEmployeeName();
                signService = SignDataService.getInstance(new SignRemoteSource(), new SignLocalSource());
            }
        }
    }
    
    private void showError(String msg) {
        MessageDialog dialog = new MessageDialog(this, ResourceUtils.getString(R.string.wenxintishi), msg);
        dialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.show();
    }
    
    private void initViews(){
        setContentView(R.layout.activity_attend_detail);
        bindViews();
        // The adapter is created once and given the employee. bindListeners later calls
        // adapter.setClickListener, so it must run after this block.
        if (adapter == null){
            adapter = new SignDetailAdapter(this);
            adapter.setEmployee(employee);
            recyclerView.setAdapter(adapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        bindListeners();
    }
    
    private void bindViews(){
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        toolbarLayout = (LinearLayout) findViewById(R.id.ll_toolbar);
        backView = (TextView) findViewById(R.id.top_left_imgBtn);
        bida = (ImageView) findViewById(R.id.bida);
        headImage = (ImageView) findViewById(R.id.headimage);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        dayCount1 = (TextView) findViewById(R.id.count_day1);
        dayCount2 = (TextView) findViewById(R.id.count_day2);
        dayCount3 = (TextView) findViewById(R.id.count_day3);
        dayCount4 = (TextView) findViewById(R.id.count_day4);
        dayCount5 = (TextView) findViewById(R.id.count_day5);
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
        nameView = (TextView) findViewById(R.id.tv_pname);
        deptView = (TextView) findViewById(R.id.tv_dept);
        preMonthView = (TextView) findViewById(R.id.tv_premonth);
        chooseMonthView = (TextView) findViewById(R.id.tv_choosemonth);
        nextMonthView = (TextView) findViewById(R.id.tv_nextmonth);
        maskView = findViewById(R.id.fl_zhezhao);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
        recyclerView = (RecyclerView) findViewById(R.id.bottom_recycler);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content_work_analysis);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
    }
    
    private void bindListeners(){
        backView.setOnClickListener(this);
        bida.setOnClickListener(this);
        preMonthView.setOnClickListener(this);
        chooseMonthView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        adapter.setClickListener(this);
    }
    
    /**
     * An instant inside the month being viewed. It starts at the current time, is moved by whole
     * months in onClick and is set from the picker; only its year and month are used.
     */
    private long timeMillis = Calendar.getInstance().getTimeInMillis();

    private void setupTitle() {
        // 员工信息无效时只显示提示框
        if (signService == null) {
            return;
        }
    	ImageLoader.loadAvatar(userCode, headImage);
        nameView.setText(employeeName);
        Employee emp = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, employee.getEmployeeCode());
        if(emp != null){
            deptView.setText(emp.getDeptName());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Calendar.MONTH is zero-based, so adding 1 gives the displayed month number: a MONTH of 0
        // shows as 1. The same title is rebuilt this way after every month change.
        String title = (calendar.get(Calendar.MONTH) + 1)
                + getResources().getString(R.string.signtitle);
        titleView.setText(title);
        loadMonth(timeMillis);
    }
    
    /**
     * Shows the loading dialog, turns monthMillis into a yyyy-MM string and calls cancel on the
     * service. It then runs the load on the background executor. Both callbacks switch to the UI
     * thread through runOnUiThread before touching views, as Android requires.
     */
    private void loadMonth(final long monthMillis){
        refreshIfIdle();
        final SimpleDateFormat sdf_yyyyMM = new SimpleDateFormat("yyyy-MM");
        final String date = sdf_yyyyMM.format(new Date(monthMillis));
        signService.cancel();
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                signService.loadAttendDetail(userCode, date, new SignDataListener.SignDataCallback(){
                    @Override
                    public void onSuccess(final AttendDetail detail) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showResult(detail);
                            }
                        });
                    }
                    @Override
                    public void onFailure(int type, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the list is cleared and the loader hidden, but the
                                // five summary counts keep the values from the month shown before.
                                adapter.clear();
                                hideLoading();
                            }
                        });
                    }
                });
            }
        });
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.top_left_imgBtn) {
            finish();
        } else if (id == R.id.bida) {
            // The report launcher takes a list, so the single employee is wrapped in one.
            List<ReportEmployee> choesEmployeeList = new ArrayList<>();
            choesEmployeeList.add(employee);
            ReportLauncher.startForEmployees(this, choesEmployeeList);
        } else if (id == R.id.tv_premonth) {
            // Steps back one month. Calendar.add rolls the year, so going back from January lands
            // on December of the year before.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            calendar.add(Calendar.MONTH, -1);
            timeMillis = calendar.getTimeInMillis();
            String title = (calendar.get(Calendar.MONTH) + 1)
                    + getResources().getString(R.string.signtitle);
            titleView.setText(title);
            loadMonth(timeMillis);
        } else if (id == R.id.tv_choosemonth) {
            showMonthPicker();
        } else if (id == R.id.tv_nextmonth) {
            // Forward navigation stops at the current month. Only when both month and year match
            // the present is the toast shown instead of a load. Viewing December of last year in
            // January compares 11 with 0, so it advances.
            Calendar now = Calendar.getInstance();
            int nowMonth = now.get(Calendar.MONTH);
            int nowYear = now.get(Calendar.YEAR);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            int currMonth = calendar.get(Calendar.MONTH);
            int currYear = calendar.get(Calendar.YEAR);
            if (currMonth == nowMonth && currYear == nowYear) { // 最后一个月
                ToastUtil.showShortToast(this, getResources().getString(
                        R.string.islastmonthtip));
            } else {
                calendar.add(Calendar.MONTH, 1);
                timeMillis = calendar.getTimeInMillis();
                String title = (calendar.get(Calendar.MONTH) + 1)
                        + getResources().getString(R.string.signtitle);
                titleView.setText(title);
                loadMonth(timeMillis);
            }
        }
    }
    
    private void showResult(AttendDetail detail){
        // A null detail leaves the screen unchanged; the caller has already hidden the loading
        // dialog.
        if (detail != null){
            AttendDetail.SignSummary summary = detail.getSummary();
            dayCount1.setText(summary.getDayCount1());
            dayCount2.setText(summary.getDayCount2());
            dayCount3.setText(summary.getDayCount3());
            dayCount4.setText(summary.getDayCount4());
            dayCount5.setText(summary.getDayCount5());
            List<AttendDetail.AttendDetailItem> details = detail.getItems();
            // An empty or missing item list clears the adapter instead of passing it to setData.
            if(ListUtils.isEmpty(details)){
                adapter.clear();
            }else{
                adapter.setData(details);
            }
            // The app bar height is reset after the current layout pass, via post, to the fixed
            // value from getHeaderHeight; a layout is then requested on the coordinator.
            coordinatorLayout.post(new Runnable() {
                @Override
                public void run() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    lp.height = getHeaderHeight();
                    appBarLayout.setLayoutParams(lp);
                    coordinatorLayout.requestLayout();
                }
            });
        }
    }
    
    private void showMonthPicker() {
        // The picker opens on the current year and month, not on the month being viewed.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        MonthPickerDialog monthPickerDialog = new MonthPickerDialog(
                this,
                3, "", year, month,
                -1, new MonthPickerDialog.MonthPickerListener() {
            @Override
            public void onDateSelected(long date, String dateStr) {
                Calendar now = Calendar.getInstance();
                // Year times 100 plus the zero-based month gives one comparable number. Because
                // the month never exceeds 11, any later year outranks every month of an earlier
                // one: (Y+1)*100+0 is larger than Y*100+11.
                int nowValue = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH);
                Calendar choose = Calendar.getInstance();
                choose.setTimeInMillis(date);
                int chooseValue = choose.get(Calendar.YEAR) * 100 + choose.get(Calendar.MONTH);
                if (chooseValue > nowValue) { // 判断选择的日期是否大于当前日期
                    ToastUtil
                            .showShortToast(AttendDetailActivity.this,
                                    ResourceUtils.getString(R.string.bunengchaoguodangqianyuefen_));
                } else {
                    // The picked instant becomes the viewed month; only its year and month matter
                    // for the title and the load.
                    timeMillis = choose.getTimeInMillis();
                    String title = (choose.get(Calendar.MONTH) + 1)
                            + getResources().getString(R.string.signtitle);
                    titleView.setText(title);
                    loadMonth(timeMillis);
                }
            }
            
            @Override
            public void onCancel() {
            }
        });
        AlertDialog dialog = monthPickerDialog.build();
        // dialog is typed AlertDialog, so for any non-null value the else branch runs and passes
        // it to VdsAgent.showDialog.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }
    
    /**
     * Shows the loading dialog only when it is not already showing, so quick month switches do not
     * call show again on an open dialog.
     */
    private void refreshIfIdle() {
        if (!isLoading()) {
            showLoading(getResources().getString(R.string.report_visit_refreshing));
        }
    }
    
    /**
     * hideLoading, isLoading and showLoading all pick the host the same way: the parent activity
     * when this one is embedded, otherwise this one. As a result they ask
     * ConfirmDialog.getInstance for the same activity.
     */
    private void hideLoading() {
        ConfirmDialog.getInstance(getParent() != null ? getParent() : this).dismiss();
    }
    
    private boolean isLoading() {
        return ConfirmDialog.getInstance(getParent() != null ? getParent() : this).isShowing();
    }
    
    private void showLoading(String msg) {
        Activity activity;
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
        // The refreshing string goes in as the first argument and msg as the second.
        // setCancelable(true) is applied to the value show returns.
        ConfirmDialog.getInstance(activity).show(getResources().getString(R.string.report_visit_refreshing),
                msg).setCancelable(true);
    }

    private int getHeaderHeight() {
        // The header height is a fixed 140 dp passed through dip2px and does not depend on the
        // data shown.
        final int toolHeight = DateUtil2.dip2px(this, 140.0F);
        return toolHeight;
    }
        
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. At 0 the header uses white text on a transparent bar; beyond minus boundary
        // it switches to a white bar with dark text. Between the two nothing changes, so the last
        // style stays. If boundary comes out as 126, an offset of -100 keeps the current look and
        // -130 switches it.
        float boundary = DateUtil2.dip2px(this, 63.0F);
        if (verticalOffset == 0) {
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawable = getResources().getDrawable(R.drawable.title_back_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            backView.setCompoundDrawables(drawable, null, null, null);
            backView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            bida.setImageResource(R.drawable.bida_normal_white);
            toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
            dayCount1.setTextColor(Color.WHITE);
            dayText1.setTextColor(Color.WHITE);
            statusTitle1.setTextColor(Color.WHITE);
            dayCount2.setTextColor(Color.WHITE);
            dayText2.setTextColor(Color.WHITE);
            statusTitle2.setTextColor(Color.WHITE);
            dayCount3.setTextColor(Color.WHITE);
            dayText3.setTextColor(Color.WHITE);
            statusTitle3.setTextColor(Color.WHITE);
            dayCount4.setTextColor(Color.WHITE);
            dayText4.setTextColor(Color.WHITE);
            statusTitle4.setTextColor(Color.WHITE);
            dayCount5.setTextColor(Color.WHITE);
            dayText5.setTextColor(Color.WHITE);
            statusTitle5.setTextColor(Color.WHITE);
        } else if(verticalOffset < -1 * boundary) {
            titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(R.drawable.title_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            backView.setCompoundDrawables(drawable, null, null, null);
            backView.setTextColor(getResources().getColor(R.color.top_textColor_red_normal));
            titleView.setTextColor(getResources().getColor(R.color.light_black));
            bida.setImageResource(R.drawable.public_nav_bida_nomal);
            toolbarLayout.setBackgroundColor(Color.WHITE);
            int color = getResources().getColor(R.color.schedule_text);
            dayCount1.setTextColor(color);
            dayText1.setTextColor(color);
            statusTitle1.setTextColor(color);
            dayCount2.setTextColor(color);
            dayText2.setTextColor(color);
            statusTitle2.setTextColor(color);
            dayCount3.setTextColor(color);
            dayText3.setTextColor(color);
            statusTitle3.setTextColor(color);
            dayCount4.setTextColor(color);
            dayText4.setTextColor(color);
            statusTitle4.setTextColor(color);
            dayCount5.setTextColor(color);
            dayText5.setTextColor(color);
            statusTitle5.setTextColor(color);
        }
    }
    
    @Override
    public void onSignTimeClick(String time) {
        // An empty time is ignored; otherwise the sign-in map check screen opens for this employee
        // at that time.
        if (!TextUtils.isEmpty(time)){
            SignManagerMapCheckUI.start(this, userCode, employee.getEmployeeName(), time);
        }
    }
    
    @Override
    public void onLeaveClick(String agentId) {
        // Leave and trip clicks both open the approval detail for the given id, and both ignore an
        // empty one.
        if (!TextUtils.isEmpty(agentId)){
            ApprovesDetailActivity.start(this, agentId);
        }
    }
    
    @Override
    public void onTripClick(String agentId) {
        if (!TextUtils.isEmpty(agentId)){
            ApprovesDetailActivity.start(this, agentId);
        }
    }
}
