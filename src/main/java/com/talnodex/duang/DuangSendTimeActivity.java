/*
 * Lets the user choose between sending now and sending at a chosen date and time, and hands the
 * choice back to the caller in a result Intent with "KEY_TYPE" and "KEY_TIME" extras. The launch
 * Intent's extras seed a DuangSendConfig and a Calendar, and refreshView() redraws the two rows
 * from the config's type and time. Date and time pickers are managed dialogs with ids 0 and 1,
 * built in onCreateDialog from the shared calendar. applyPickedTime compares that calendar with
 * the current moment and does not set it first, so whoever calls it must already have written the
 * picked value into the calendar.
 */
package com.talnodex.duang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.duang.entity.DuangSendConfig;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description :发送时间选择页面
 *
 */
public class DuangSendTimeActivity extends UserTrackActivity {

    /**
     * Holds the current choice; returnResult() copies its type and time into the result Intent.
     */
    DuangSendConfig sendTimeInfo;
    /**
     * Working copy of the chosen instant. The pickers open on its fields, applyPickedTime checks
     * it against the current time, and selectSetTime() resets it from sendTimeInfo.
     */
    Calendar calendar;

    private TextView backButton;
    private TextView confirmButton;
    private RelativeLayout sendNowLayout;
    private ImageView arrowIcon;
    private RelativeLayout setTimeLayout;
    private TextView setTimeTipIn;
    private TextView dateView;
    private TextView timeView;
    private TextView setTimeTipOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duang_send_time);//设置内容页面布局..
        loadIntentData();//读取发送时间配置信息
        initViews();//绑定XML中的ID..
        bindListeners();//为相关的控件设置点击监听事件..
        refreshView();//重新刷新界面..
    }

    private void loadIntentData() {
        sendTimeInfo = new DuangSendConfig();
        sendTimeInfo.setSendTimeType(getIntent().getStringExtra("KEY_TYPE"));
        // A missing or zero KEY_TIME falls back to the current time, so the stored time is never 0
        // once loading ends. A missing KEY_TYPE leaves the type null, which refreshView treats as
        // a set time because it is not SENDTIME_TYPE_NOW.
        long time = getIntent().getLongExtra("KEY_TIME", 0L);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        sendTimeInfo.setSendTimeTime(time);
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(sendTimeInfo.getSendTimeTime());
    }

    private void initViews() {//绑定XML中控件的ID，并赋予其响应的类型.
        backButton = (TextView) findViewById(R.id.top_left_imgBtn);
        confirmButton= (TextView) findViewById(R.id.top_right);

        sendNowLayout = (RelativeLayout) findViewById(R.id.rl_send_now);
        arrowIcon = (ImageView) findViewById(R.id.iv_right_arrow_01);

        setTimeLayout = (RelativeLayout) findViewById(R.id.rl_send_settime);
        setTimeTipIn = (TextView)findViewById(R.id.tv_settime_tip_in);
        dateView = (TextView)findViewById(R.id.tv_date);
        timeView = (TextView) findViewById(R.id.tv_hour_and_minute);
        setTimeTipOut = (TextView) findViewById(R.id.tv_settime_tip_out);
    }

    private void bindListeners() {//设置界面上的点击动作..
        backButton.setOnClickListener(new DuangSendTimeActivityClickListener(this));
        confirmButton.setOnClickListener(new SendTimeResultListener(this));
        sendNowLayout.setOnClickListener(new SendNowClickListener(this));
        setTimeLayout.setOnClickListener(new SetTimeClickListener(this));
        dateView.setOnClickListener(new SendTimeDateClickListener(this));
        timeView.setOnClickListener(new SendTimeTimeClickListener(this));
    }

    /**
     * Send now shows the arrow and the inner tip and hides the date and time. Any other type shows
     * the formatted date and time, each wrapped in <u> tags so they render underlined.
     */
    final void refreshView() {
        if (sendTimeInfo != null) {
            if (DuangSendConfig.SENDTIME_TYPE_NOW.equals(sendTimeInfo.getSendTimeType())) {//如果选择的即刻发送..

                arrowIcon.setVisibility(View.VISIBLE);
                setTimeTipOut.setVisibility(View.INVISIBLE);
                setTimeTipIn.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
            } else {//如果选择的设置时间..
                arrowIcon.setVisibility(View.INVISIBLE);
                setTimeTipOut.setVisibility(View.VISIBLE);
                setTimeTipIn.setVisibility(View.GONE);
                String dateTaken = DateUtils2.formatTimestamp(sendTimeInfo.getSendTimeTime(), "yyyy-MM-dd");
                dateView.setText(Html.fromHtml("<u>" + dateTaken + "</u>"));
                String timeTaken = DateUtils2.formatTimestamp(sendTimeInfo.getSendTimeTime(), "a hh:mm");
                timeView.setText(Html.fromHtml("<u>" + timeTaken + "</u>"));
                dateView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog ids 0 and 1 must match the branches in onCreateDialog.
     */
    final void showTimePicker() {
        showDialog(1);//调用了onCreateDialog()方法, id=1..
    }

    final void showDatePicker() {
        showDialog(0);
    }

    /**
     * Switching to a set time keeps the stored time and copies it back into the calendar, so the
     * pickers open on the stored value and not on an earlier rejected pick.
     */
    final void selectSetTime() {
        sendTimeInfo.setSendTimeType(DuangSendConfig.SENDTIME_TYPE_SETTIME);
        if (sendTimeInfo.getSendTimeTime() == 0) {
            sendTimeInfo.setSendTimeTime(Calendar.getInstance(Locale.CHINA).getTimeInMillis());
        }
        calendar.setTimeInMillis(sendTimeInfo.getSendTimeTime());
        refreshView();
    }

    /**
     * The stored time is kept, so switching back to a set time restores it.
     */
    final void selectSendNow() {
        sendTimeInfo.setSendTimeType(DuangSendConfig.SENDTIME_TYPE_NOW);
        refreshView();
    }

    /**
     * Uses the same extra keys that loadIntentData reads, so the result can be passed back in to
     * reopen the screen in the same state.
     */
    final void returnResult() {
        Intent data = new Intent();
        data.putExtra("KEY_TYPE", sendTimeInfo.getSendTimeType());
        data.putExtra("KEY_TIME", sendTimeInfo.getSendTimeTime());
        setResult(RESULT_OK, data);
        finish();
    }

    final void close() {
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {//这个方法,是父类中定义好的,用于处理弹窗...
        // Calendar.MONTH is 0-based, which is the form DatePickerDialog expects, so the value is
        // passed through unchanged.
        if (id == 0)
            return new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                    new SendTimeDateSetListener(this,id), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        else if(id == 1) {
            // A 24-hour time picker that opens on the calendar's hour and minute. The listener
            // gets the dialog id so the dialog can be removed afterwards.
            return new TimePickerDialog(DuangSendTimeActivity.this,
                    TimePickerDialog.THEME_HOLO_LIGHT,
                    new SendTimeTimeSetListener(this,id),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), true);
        }
        // Any other id falls back to the superclass.
        return super.onCreateDialog(id);
    }

    /**
     * time is the instant to roll back to. For example, if the calendar now holds 09:00 today and
     * it is 10:00, a toast is shown, the calendar returns to time and sendTimeInfo is left
     * unchanged. A calendar set to 11:00 is copied into sendTimeInfo instead.
     */
    final void applyPickedTime(long time,int id) {
        Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
        if (calendar.before(currentCalendar)) {//判断: 如果选定的时间, 小于当前的时间...
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.suoxuanshijianbunengxiaoyudangqian),
                    Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            calendar.setTimeInMillis(time);
        } else {
            sendTimeInfo.setSendTimeTime(calendar.getTimeInMillis());
            refreshView();
        }
        // Both branches discard the managed dialog. Without this, showDialog would show the cached
        // dialog again and onCreateDialog would not rebuild it from the updated calendar.
        removeDialog(id);
    }
}
