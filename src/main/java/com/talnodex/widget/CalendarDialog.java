/*
 * Activity shown as a bottom sheet holding a paged calendar for picking plan dates. onCreate
 * builds the pager and header and sizes the window. onResume registers a CalendarItemClickListener
 * tied to this instance as CalendarFragment's callback. The activity itself only reads
 * selectedDates and existingDates. Tapping OK with at least one date saves through VisitPlanDao,
 * returns the dates with a refresh flag and finishes. Cancel finishes without setting a result.
 */
package com.talnodex.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.CalendarFragment;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.CalendarPagerAdapter;
import com.talnodex.dao.CalendarItem;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.server.VisitPlanDao;
import com.talnodex.util.CalendarUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 拜访计划
 */
@NickName("jrjh")
public class CalendarDialog extends UserTrackActivity implements View.OnClickListener {

    private MyViewPager viewPager;
    private CalendarPagerAdapter adapter;
    TextView tvDate;
    TextView btnOk;
    private TextView titleText;
    /**
     * Pager index: it starts at 500 in onCreate, and back and next each step it by one before
     * setting the pager.
     */
    int currentPage;
    List<String> existingDates;
    String cusCode;

    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    /**
     * Not assigned in this class; the local date in initHeader shadows it.
     */
    Date date;

    private VisitPlanDao planSubmitter;
    List<String> selectedDates = new ArrayList<String>();
    List<CalendarItem> calendarItems = new ArrayList<CalendarItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plan);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        titleText = (TextView) findViewById(R.id.tv_title);
        btnOk.setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_cancel)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.btn_next)).setOnClickListener(this);
        adapter = new CalendarPagerAdapter(getSupportFragmentManager(), 0, true);
        currentPage = 500;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        setupDialogWindow();
        initHeader();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        // The callback is set through a static method, so it is registered again on every resume
        // with a listener bound to this activity.
        CalendarFragment.setCallback(new CalendarItemClickListener(this));
    }

    private void initHeader() {
        Intent intent = getIntent();
        cusCode = intent.getStringExtra("intent_cusCode");
        titleText.setText(intent.getStringExtra("intent_routeName"));
        // Calendar.MONTH is zero-based, so March (2) becomes 3 before it is formatted.
        String theyear = Integer.toString(Calendar.getInstance().get(Calendar.YEAR)) + StringResources.getString(R.string.nian);
        String themonth = CalendarUtil.formatTwoDigits(Calendar.getInstance().get(Calendar.MONTH) + 1) + StringResources.getString(R.string.yue);
        String date = theyear + themonth;
        tvDate.setText(date);
    }

    private void setupDialogWindow() {
        Display d = getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        Window window = getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: a 1920 x 1080 display gives a 1344 px tall, 1080 px wide window. It is anchored
        // to the bottom, with the content behind it dimmed by half.
        p.height = (int) (d.getHeight() * 0.7);
        p.width = (int) (d.getWidth() * 1.0);
        p.alpha = 1.0f;
        p.dimAmount = 0.5f;
        getWindow().setGravity(Gravity.BOTTOM);//设置显示在屏幕底部
        window.setAttributes(p);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            UserTrack.trackClick("qx");
            finish();
        } else if (id == R.id.btn_ok) {
            // An empty selection shows a toast and leaves the dialog open.
            if (selectedDates.size() == 0) {
                ToastUtil.showLongToast(this, StringResources.getString(R.string.qingxuanzeriqi));
            } else {
                // The DAO is created on the first save and reused after that.
                if (planSubmitter == null) {
                    planSubmitter = new VisitPlanDao(this, false);
                }
                planSubmitter.savePlanCustomersForDates(selectedDates, existingDates);

                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                // The cast holds only while selectedDates is still the ArrayList assigned at
                // construction.
                intent.putStringArrayListExtra("planDate", (ArrayList<String>) selectedDates);
                setResult(1681, intent);

                UserTrack.trackClick("add");
                finish();
            }
        } else if (id == R.id.btn_back) {
            currentPage--;
            viewPager.setCurrentItem(currentPage);
        } else if (id == R.id.btn_next) {
            currentPage++;
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * Only the background changes: the button stays clickable, and onClick still guards against an
     * empty selection.
     */
    final void setOkEnabled(boolean enabled) {
        if (enabled) {
            btnOk.setBackgroundResource(R.drawable.redbtn);

        } else {
            btnOk.setBackgroundResource(R.drawable.btn_grey);
        }
    }

}
