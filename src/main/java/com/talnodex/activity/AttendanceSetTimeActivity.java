/*
 * Lets the user edit one attendance time window of an AutoChockIng passed in the launch intent,
 * either the sign-in or the sign-out window, and then hands that object back to the caller. start
 * launches the screen for request code 107. initData reads the extras, copies the chosen pair of
 * dates into a TimeRange and shows them. Tapping a row records it in clickedRowId, loads that
 * row's time into the shared TimePickerDialog and shows the dialog. adjustRange and checkRange
 * work on TimeRange values using clickedRowId and type, and leaving through the back key or the
 * top-left text returns the AutoChockIng with result code 107.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AttendanceSetTimeActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.top_left_text)
    TextView leftText;

    @BindView(R.id.top_activity_name)
    TextView midText;

    @BindView(R.id.top_right_text)
    TextView rightText;

    @BindView(R.id.tv_begin)
	TextView tv_begin;
    @BindView(R.id.tv_end)
	TextView tv_end;

    /**
     * Parcelable settings object taken from the launch intent; finishWithResult puts this same
     * field back into the result intent.
     */
    AutoChockIng autoChock;
    /**
     * 0 selects the sign-in window and any other value the sign-out window; it is read from the
     * TYPE extra, which defaults to 0.
     */
    int type;
	/**
	 * Id of the row, R.id.rl_begin or R.id.rl_end, whose picker was opened last; adjustRange uses
	 * it to decide which end of the range the picked time replaces.
	 */
	private int clickedRowId;


    /**
     * The caller gets the answer in onActivityResult under request code 107, which is also the
     * result code that finishWithResult sets.
     */
    public static void start(Activity context,AutoChockIng autoChockIng,int type,String title){
        Intent intent = new Intent(context, AttendanceSetTimeActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("auto_chock",autoChockIng);
        intent.putExtra("TYPE",type);
        context.startActivityForResult(intent, 107);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        initData();
	}

    TimePickerDialog timePicker = null;
    /**
     * Range being edited; initData creates it before reading the extras, so it exists after
     * onCreate even when the intent is null.
     */
    TimeRange timeRange;

    @Override
    public void initData() {
        Intent intent = getIntent();
        timeRange = new TimeRange();
        if(intent != null){
            midText.setText(intent.getStringExtra("title"));
            autoChock = intent.getParcelableExtra("auto_chock");
            type = intent.getIntExtra("TYPE", 0);
            try {
                if(type == 0){
                    timeRange.startDate = autoChock.getSigninStartTime();
                    timeRange.endDate = autoChock.getSigninEndTime();
                }else{
                    timeRange.startDate = autoChock.getSignoutStartTime();
                    timeRange.endDate = autoChock.getSignoutEndTime();
                }
                // AutoChockIng returns null for a time it cannot parse.
                if (timeRange.startDate == null || timeRange.endDate == null) {
                    throw new ParseException("attendance time", 0);
                }
            } catch (ParseException e) {
                // A parse failure, or a missing start or end, shows an error toast and finishes
                // the activity.
                ToastUtil.showShortToast(this, StringResources.getString(R.string.kaoqinshijianshezhiyichang));
                finish();
            }
            showTimeRange(timeRange);
        }
        // The picker is built once here and reused for both rows; it starts at the current local
        // time, and onClick replaces that time before each show.
        setupTimePicker();
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this binding runs, so initData's use of midText and
        // the two rows needs initView to have run before it.
        ButterKnife.bind(this);
        leftText.setText(StringResources.getString(R.string.fanhui));
        rightText.setVisibility(View.GONE);
    }

    private void setupTimePicker() {
        SignTimeSetListener listener = new SignTimeSetListener(this);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Builds a 24-hour picker in the holo light theme; the listener is given this activity.
        timePicker = new TimePickerDialog(AttendanceSetTimeActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, listener,
                hour, minute, true);
    }

    final void showTimeRange(TimeRange range) {
         tv_begin.setText(range.getStartTimeText());
         tv_end.setText(range.getEndTimeText());
    }

    /**
     * Builds a new range in which dateToChange replaces the end chosen by clickedRowId and the
     * other end comes from range, which is not modified. If the result would be empty or inverted,
     * the opposite end is moved to one minute after or before the changed end. Example: with
     * 09:00–10:00, picking 10:30 on rl_begin gives 10:30–10:31, and picking 08:00 on rl_end gives
     * 07:59–08:00.
     */
    final TimeRange adjustRange(Date dateToChange, TimeRange range) {
        TimeRange newRange = new TimeRange();
        if (clickedRowId == R.id.rl_begin) {
            newRange.startDate = dateToChange;
            newRange.endDate = range.endDate;
        } else {
            newRange.startDate = range.startDate;
            newRange.endDate = dateToChange;
        }

        if (newRange.startDate.getTime() >= newRange.endDate.getTime()) {
            if (clickedRowId == R.id.rl_begin) {
                newRange.endDate = new Date(newRange.startDate.getTime() + 60 * 1000L);
            } else {
                newRange.startDate = new Date(newRange.endDate.getTime() - 60 * 1000L);
            }
        }
        return newRange;
    }

    /**
     * For type 0 it returns false when the range ends at or before the stored sign-out start; for
     * any other type it returns false when the range starts at or after the stored sign-in end.
     * Equal instants count as false, and a ParseException from the AutoChockIng getters passes to
     * the caller.
     */
    final boolean checkRange(TimeRange range) throws ParseException {
        if(type == 0){
            if (range.endDate.getTime() <= autoChock.getSignoutStartTime().getTime()) {
                return false;
            }
        }else{
            if (range.startDate.getTime() >= autoChock.getSigninEndTime().getTime()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns an epoch time into hour and minute in GMT and preselects them in the shared picker;
     * for example 3600000 ms becomes 01:00.
     */
    private void updatePickerTime(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(time);
        timePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_attendance_set_time;
    }

    @Override
    @OnClick({R.id.top_left_text, R.id.rl_begin, R.id.rl_end})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The top-left text acts like the back key and returns the current settings.
            case R.id.top_left_text:
                finishWithResult();
                break;
            case R.id.rl_begin:
                clickedRowId = R.id.rl_begin;
                long time = timeRange.startDate.getTime();
                // Hour and minute are read from the stored date in GMT, as the row shows them.
                updatePickerTime(time);
                // timePicker is declared as TimePickerDialog, so once it is set the instanceof
                // test holds and the dialog is shown through VdsAgent.showDialog.
                if (!(timePicker instanceof TimePickerDialog)) {
				    timePicker.show();
                } else {
                    VdsAgent.showDialog(timePicker);
                }
                break;
            case R.id.rl_end:
				clickedRowId = R.id.rl_end;
                // Same as the begin row, but the picker is seeded with the end time.
                long time1 = timeRange.endDate.getTime();
                updatePickerTime(time1);
                if (!(timePicker instanceof TimePickerDialog)) {
				    timePicker.show();
                } else {
                    VdsAgent.showDialog(timePicker);
                }
                break;
            default:
                break;
        }
    }


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, handled stays false after finishWithResult runs; any other key returns
		// the superclass result.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

    /**
     * The result code is 107 and not RESULT_OK, so the caller has to compare against 107.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("auto_chock",autoChock);
        setResult(107,intent);
        finish();
    }
}
