/*
 * Shows one employee's location history for a month, with a collapsing header above a list, and
 * lets the user step back or forward a month, pick a month, or share. onCreate must bind views and
 * read the extras before building the header and list, because both the title and the presenter's
 * first load use empCode and month. Every month change updates the title and asks
 * EmployeeLocationPresenter to load that month. The presenter answers through the
 * MonthlyLocationView methods, which queue their view updates on uiHandler. onOffsetChanged
 * switches the header between white text when fully expanded and colored text on a white bar once
 * collapsed past a 63dp threshold.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;
import com.talnodex.report.module.location.presenter.EmployeeLocationPresenter;
import com.talnodex.report.module.location.presenter.MonthlyLocationView;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;
import com.talnodex.widget.DatePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class PersonTracHistoryActivity extends UserTrackActivity implements AppBarLayout.OnOffsetChangedListener, MonthlyLocationView {
    @BindView(R.id.ll_container)
    FrameLayout ll_container;
    @BindView(R.id.fl_zhezhao)
    View fl_zhezhao;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.top_left_imgBtn)
    TextView top_left_imgBtn;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.bida)
    ImageView bida;
    @BindView(R.id.headimage)
    ImageView headimage;
    @BindView(R.id.top_activity_name)
    TextView top_activity_name;
    @BindView(R.id.count_day1)
    TextView count_day1;
    @BindView(R.id.count_day2)
    TextView count_day2;
    @BindView(R.id.count_day3)
    TextView count_day3;
    @BindView(R.id.count_day4)
    TextView count_day4;
    @BindView(R.id.bottom_recycler)
    RecyclerView bottom_recycler;
    @BindView(R.id.main_content_work_analysis)
    CoordinatorLayout main_content_work_analysis;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.daytext1)
    TextView daytext1;
    @BindView(R.id.status_title1)
    TextView status_title1;
    @BindView(R.id.daytext2)
    TextView daytext2;
    @BindView(R.id.status_title2)
    TextView status_title2;
    @BindView(R.id.daytext3)
    TextView daytext3;
    @BindView(R.id.status_title3)
    TextView status_title3;
    @BindView(R.id.daytext4)
    TextView daytext4;
    @BindView(R.id.status_title4)
    TextView status_title4;

    @BindView(R.id.tv_pname)
    TextView tv_pname;
    @BindView(R.id.tv_dept)
    TextView tv_dept;


    String empCode; // 要看的人的工号, 由打开页面的人传入进来，无法切换
    /**
     * A millisecond timestamp; any instant inside the month stands for it, and the month
     * arithmetic below keeps its day and time of day.
     */
    long month; // 当前页面对应的月份，缺省是当前实时月份
    /**
     * Created once in initList, with this activity passed for both constructor arguments.
     */
    PersonTracHistoryAdapter adapter;
    /**
     * Created in initList; the month buttons call it, so they rely on onCreate having finished.
     */
    EmployeeLocationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personhistorytrac);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Runs before initHeader and initList, which both read empCode and month; it throws when
        // empCode is empty, aborting onCreate.
        readIntentExtras();
        initHeader();
        initList();
    }

    @OnClick({R.id.top_left_imgBtn, R.id.bida,
            R.id.tv_premonth, R.id.tv_choosemonth, R.id.tv_nextmonth})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_imgBtn:
                finish();
                break;
            case R.id.bida:
                // The share helper takes a list of ids, so the single viewed employee is wrapped
                // in a one-item list.
                ArrayList<String> emps = new ArrayList<String>();
                emps.add(empCode);
                ReportShareHelper.shareToIds(this, emps);
                break;
            case R.id.tv_premonth:
                // Going back has no lower bound. Calendar.add clamps the day, so the 31st of a
                // month moved back into a 30-day month becomes the 30th.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(month);
                cal.add(Calendar.MONTH, -1);
                month = cal.getTimeInMillis();
                // Calendar.MONTH is zero-based, so index 0 is shown as 1.
                top_activity_name.setText((cal.get(Calendar.MONTH) + 1) + StringResources.getString(R.string.yuelishiguiji));
                presenter.loadMonthlyReport(empCode, month);
                break;
            case R.id.tv_nextmonth:
                // Captures the real current year and month before calNow is reused to hold the
                // page's month.
                Calendar calNow = Calendar.getInstance();
                int currentYear = calNow.get(Calendar.YEAR);
                int currentMonth = calNow.get(Calendar.MONTH);
                calNow.setTimeInMillis(month);
                int m = calNow.get(Calendar.MONTH);
                // Moving forward stops at the real current month. If the page already shows this
                // month of this year, the toast is shown and nothing is reloaded; if it shows the
                // previous month, it advances once.
                if (calNow.get(Calendar.YEAR) == currentYear && m == currentMonth) {
                    ToastUtil.showLongToast(this, StringResources.getString(R.string.yijingshizuihouyigeyuele));
                    break;
                }
                calNow.add(Calendar.MONTH, 1);
                month = calNow.getTimeInMillis();
                top_activity_name.setText((calNow.get(Calendar.MONTH) + 1) + StringResources.getString(R.string.yuelishiguiji));
                presenter.loadMonthlyReport(empCode, month);
                break;

            case R.id.tv_choosemonth:
                showMonthPicker();
                break;
        }
    }

    /**
     * The null check keeps one adapter for the activity's life; the layout manager is set on every
     * call.
     */
    private void initList() {
        if (adapter == null) {
            adapter = new PersonTracHistoryAdapter(this, this);
            bottom_recycler.setAdapter(adapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottom_recycler.setLayoutManager(layoutManager);

        // The first load uses the month from the intent, or the current time when none was given.
        presenter = new EmployeeLocationPresenter(this);
        presenter.loadMonthlyReport(empCode, month);
    }

    private void initHeader() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(month);
        // Shows the page's month with the same 1-based title format as the month buttons.
        top_activity_name.setText((cal.get(Calendar.MONTH) + 1) + StringResources.getString(R.string.yuelishiguiji));
        AvatarLoader.showUserAvatar(empCode, headimage, 48);

        // 收缩监听
        appBarLayout.addOnOffsetChangedListener(this);
    }


    /**
     * Only the employee code is put in the intent, so activities started this way always open on
     * the current month.
     */
    public static void start(Activity activity, String empCode) {
        Intent intent = new Intent(activity, PersonTracHistoryActivity.class);
        intent.putExtra("PARAM_EMPCODE", empCode);
        activity.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        empCode = intent.getStringExtra("PARAM_EMPCODE");
        // When no PARAM_MONTH extra is given, the current time selects the current month.
        month = intent.getLongExtra("PARAM_MONTH", Calendar.getInstance().getTimeInMillis());
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also throws.
        if (TextUtils.isEmpty(empCode)) {
            throw new RuntimeException(StringResources.getString(R.string.canshu_mEmpCod));
        }
    }

    // 选择一个月份，作为访问的月份
    private void showMonthPicker() {
        // The picker always starts at the real current year and month, not the page's month,
        // because the local month here shadows the field. The pick is handled by
        // PersonTracMonthPickListener, which gets this activity.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        AlertDialog datePickerDialog = new DatePickerBuilder(this, 3, "", year, month, -1, new PersonTracMonthPickListener(this)).createDialog();
        if (!(datePickerDialog instanceof AlertDialog)) {
            datePickerDialog.show();
        } else {
            VdsAgent.showDialog(datePickerDialog);
        }
    }

    final int getCollapseHeight() {
        // Converts 140dp to pixels for the current screen density.
        return DateFormatHelper.dpToPx(this, 140.0F);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The threshold is 63dp in pixels: at density 2.0 that is 126px, so the collapsed styling
        // applies once the offset goes below -126.
        final float alphaBorder = DateFormatHelper.dpToPx(this, 63.0F);
        // An offset of 0 means the bar is fully expanded. Offsets between 0 and the negative
        // threshold match neither branch, so the last styling applied stays.
        if (i == 0) {
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawable = getResources().getDrawable(R.drawable.title_back_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_left_imgBtn.setCompoundDrawables(drawable, null, null, null);
            top_left_imgBtn.setTextColor(Color.parseColor("#FFFFFF"));
            top_activity_name.setTextColor(Color.parseColor("#FFFFFF"));
            bida.setImageResource(R.drawable.bida_normal_white);
            // Requires ll_container to have a background drawable; alpha 255 shows it fully while
            // the header is expanded.
            ll_container.getBackground().setAlpha(255);
            ll_toolbar.setBackgroundColor(Color.TRANSPARENT);

            count_day1.setTextColor(Color.WHITE);
            daytext1.setTextColor(Color.WHITE);
            status_title1.setTextColor(Color.WHITE);
            count_day2.setTextColor(Color.WHITE);
            daytext2.setTextColor(Color.WHITE);
            status_title2.setTextColor(Color.WHITE);
            count_day3.setTextColor(Color.WHITE);
            daytext3.setTextColor(Color.WHITE);
            status_title3.setTextColor(Color.WHITE);
            count_day4.setTextColor(Color.WHITE);
            daytext4.setTextColor(Color.WHITE);
            status_title4.setTextColor(Color.WHITE);
        } else if (i < -1.0F * alphaBorder) {
            rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(R.drawable.title_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            top_left_imgBtn.setCompoundDrawables(drawable, null, null, null);
            top_left_imgBtn.setTextColor(getResources().getColor(R.color.top_textColor_red_normal));
            top_activity_name.setTextColor(getResources().getColor(R.color.light_black));
            bida.setImageResource(R.drawable.public_nav_bida_nomal);
            // Alpha 0 hides the container background, and the white title bar and toolbar take its
            // place.
            ll_container.getBackground().setAlpha(0);
            ll_toolbar.setBackgroundColor(Color.WHITE);

            int color = getResources().getColor(R.color.schedule_text);
            count_day1.setTextColor(color);
            daytext1.setTextColor(color);
            status_title1.setTextColor(color);
            count_day2.setTextColor(color);
            daytext2.setTextColor(color);
            status_title2.setTextColor(color);
            count_day3.setTextColor(color);
            daytext3.setTextColor(color);
            status_title3.setTextColor(color);
            count_day4.setTextColor(color);
            daytext4.setTextColor(color);
            status_title4.setTextColor(color);
        }
    }

    @Override
    public void showEmployee(String name, String orgName) {
        // Each MonthlyLocationView callback posts a task to uiHandler instead of touching views,
        // so the update runs on that handler's thread whatever thread the presenter calls from.
        uiHandler.post(new PersonInfoUpdateTask(this, name, orgName));
    }

    @Override
    public void showReport(DailyTrajectoryReport data) {
        // The report is passed into the task, which uses it when it runs later.
        uiHandler.post(new AnalysisSummaryUpdateTask(this, data));
    }

    @Override
    public void showLoading() {
        // Showing and hiding the loading state are queued on the same handler, so they run in the
        // order they were called.
        uiHandler.post(new ProgressDialogTask(this));
    }

    @Override
    public void hideLoading() {
        uiHandler.post(new PersonTracHistoryRunnable(this));
    }
}
