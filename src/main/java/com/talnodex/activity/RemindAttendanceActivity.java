/*
 * Settings screen for the local attendance reminder and the server-side automatic check-in record.
 * Reminder on/off and the before/after minutes are read from PreferenceStore; each minute TextView
 * keeps its raw value in its tag. The check-in record arrives as message 12 in handleMessage, and
 * edited copies come back through onActivityResult with request 107. Leaving by the back key or
 * the back text runs saveSettings. It writes the preferences, copies them onto the record when one
 * is loaded, saves it through AutoChockInHelper, then finishes.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.server.AutoChockInHelper;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.Arrays;
import java.util.List;

@NickName("kqtx")
public class RemindAttendanceActivity extends BaseActivity implements View.OnClickListener,
        SelectionListener {
    /**
     * The only choices the picker offers. onSelected maps the chosen index back through
     * minuteList.
     */
    private static final Integer[] minuteOptions = {
            5, 10, 15, 30
    };

    @BindView(R.id.rb_status)
    CheckBox mCheckBox;
    @BindView(R.id.rl_work)
    LinearLayout rlWork;
    @BindView(R.id.start_work)
    TextView tvStart;
    @BindView(R.id.end_work)
    TextView tvOff;
    @BindView(R.id.rl_auto)
    LinearLayout rl_auto;
    @BindView(R.id.start_work_auto)
    TextView start_work_auto;
    @BindView(R.id.end_work_auto)
    TextView end_work_auto;
    @BindView(R.id.rb_status_auto)
    CheckBox rb_status_auto;
    @BindView(R.id.tv_auto_hint)
    TextView tv_auto_hint;

    /**
     * A fixed-size list view over minuteOptions. It is built in initData before any picker can
     * open.
     */
    private List<Integer> minuteList;

    private PreferenceStore preferences;

    /**
     * Records which row opened a picker, so onSelected knows which TextView to update. Only
     * rl_start_work and rl_end_work are acted on there.
     */
    private int pendingPickerId;

    private AutoChockInHelper attendanceService;
    /**
     * Null until message 12 or a result with request 107 delivers a record. The toggle handler and
     * saveSettings check for null first.
     */
    private AutoChockIng autoAttendance;

    @OnCheckedChanged(R.id.rb_status_auto)
    public void onStatusAutoChanged(boolean isChecked) {
        // The state is only recorded once autoAttendance has been loaded; a toggle fired before
        // message 12 arrives only updates the views.
        if ( isChecked ){
            if ( autoAttendance != null ) autoAttendance.setState("1");
            rl_auto.setVisibility(View.VISIBLE);
            tv_auto_hint.setText(R.string.no_attendance_hint_open);
        } else {
            if ( autoAttendance != null ) autoAttendance.setState("0");
            rl_auto.setVisibility(View.GONE);
            tv_auto_hint.setText(R.string.no_attendance_hint);
        }
    }

    @OnCheckedChanged(R.id.rb_status)
    public void onCheckedChanged(boolean check) {
        // Tracked on every state change of the reminder checkbox. The checkbox also gates whether
        // the minute pickers open.
        UserTrack.trackClick("sz");
        if (check) {
            rlWork.setVisibility(View.VISIBLE);
        } else {
            rlWork.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 12 is handled here. Any other message goes only to the base handler.
        switch (msg.what){
            case 12:
                // Closes the progress dialog that initData opens before requesting the record.
                dissmissProgress();
                autoAttendance = (AutoChockIng) msg.obj;
                refreshAutoView();
                break;
        }
    }

    /**
     * Needs a non-null autoAttendance. Both callers assign it just before calling.
     */
    public void refreshAutoView(){
        start_work_auto.setText(autoAttendance.getSign_in_start_time() + "-" + autoAttendance.getSign_in_end_time());
        end_work_auto.setText(autoAttendance.getSign_out_start_time() + "-" + autoAttendance.getSign_out_end_time());
        // Any state other than "0" counts as on. Calling setChecked with a new value fires
        // onStatusAutoChanged, which updates rl_auto and the hint.
        if (autoAttendance.getState().equals("0")){
            rb_status_auto.setChecked(false);
        } else {
            rb_status_auto.setChecked(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    public void initData() {
        // The dialog stays up until message 12 arrives.
        createProgress( StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.zhengzaihuoqushezhishuju) );

        preferences = PreferenceStore.getInstance(context);

        // A missing key means reminders are on by default.
        boolean status = preferences.getBooleanOrDefault(
                "need_to_remind_attandence_boolean", true);
        mCheckBox.setChecked(status);
        // Defaults to "5" minutes. The string is also stored as the tag, which saveSettings reads
        // back.
        String start = preferences.getStringOrDefault(
                "attendance_goto_work_time", "5");
        tvStart.setText(getString(R.string.x_minute, start));
        tvStart.setTag(start);
        String end = preferences.getStringOrDefault("attendance_gooff_work_time",
                "5");
        tvOff.setText(getString(R.string.x_minute, end));
        tvOff.setTag(end);

        minuteList = Arrays.asList(minuteOptions);

        // The helper is given uiHandler, the channel through which message 12 reaches
        // handleMessage.
        attendanceService = new AutoChockInHelper(uiHandler);
        attendanceService.reportChockIn();
    }

    @Override
    public void initView() {
        // Binding fills the @BindView fields and wires the @OnClick and @OnCheckedChanged methods.
        ButterKnife.bind(this);

        TextView top_left_text = (TextView) this.findViewById(R.id.top_left_text);
        top_left_text.setText(StringResources.getString(R.string.fanhui));
        ( (TextView)findViewById(R.id.top_activity_name) ).setText( StringResources.getString(R.string.kaoqinshezhi) );

        TextView top_right_text = (TextView) this.findViewById(R.id.top_right_text);
        top_right_text.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_remindattendance_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super. saveSettings' finish() closes the screen instead,
        // and false is returned.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void saveSettings() {

        boolean isSettingLocal = mCheckBox.isChecked();
        // A tag holds either the String read from preferences or the Integer set by onSelected.
        // toString gives "15" in both cases.
        String minutesAheadStr = tvStart.getTag().toString();
        String minutesAfterStr = tvOff.getTag().toString();

        preferences.putBoolean("need_to_remind_attandence_boolean", isSettingLocal);
        preferences.putString("attendance_goto_work_time", minutesAheadStr);
        preferences.putString("attendance_gooff_work_time", minutesAfterStr);

        // Without a loaded record only the local preferences are written, and nothing is sent
        // through the helper.
        if ( autoAttendance != null ){
            autoAttendance.setAlarm_before(minutesAheadStr);
            autoAttendance.setAlarm_after(minutesAfterStr);
            // The record's alarm state mirrors the local reminder checkbox as "1" or "0".
            autoAttendance.setAlarm_state(isSettingLocal ? "1" : "0");
            attendanceService.saveChockIn(autoAttendance);
        }

        finish();
    }

    @Override
    @OnClick({R.id.top_left_text, R.id.rl_start_work, R.id.rl_end_work, R.id.rl_start_auto, R.id.rl_end_auto})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text: {
                UserTrack.trackClick("fh");
                saveSettings();
                break;
            }

            case R.id.rl_start_work: {
                UserTrack.trackClick("sbq");
                // The picker only opens while reminders are enabled, so the minutes cannot change
                // while they are off.
                if (mCheckBox.isChecked()) {
                    pendingPickerId = R.id.rl_start_work;
                    DialogManager
                            .getInstance(this)
                            .showSingleSelectDialog(StringResources.getString(R.string.qingxuanze), 0, minuteList,
                                    this);
                }
                break;
            }

            case R.id.rl_end_work: {
                UserTrack.trackClick("xbh");
                if (mCheckBox.isChecked()) {
                    pendingPickerId = R.id.rl_end_work;
                    DialogManager
                            .getInstance(this)
                            .showSingleSelectDialog(StringResources.getString(R.string.qingxuanze), 0, minuteList,
                                    this);
                }
                break;
            }

            case R.id.rl_start_auto:
                pendingPickerId = R.id.rl_start_auto;
                // Passes the current record, which may still be null, with 0 for the sign-in
                // window. The edited record is read back in onActivityResult.
                AttendanceSetTimeActivity.start(this, autoAttendance, 0, StringResources.getString(R.string.qiandaoshijian));
                break;

            case R.id.rl_end_auto:
                pendingPickerId = R.id.rl_end_auto;
                // Index 1 selects the sign-out window in the time-setting screen.
                AttendanceSetTimeActivity.start(this, autoAttendance, 1, StringResources.getString(R.string.qiantuishijian));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(int index) {
        // Example: choosing index 2 shows 15 through the x_minute string and stores Integer 15 as
        // the tag.
        if (pendingPickerId == R.id.rl_start_work) {
            tvStart.setText(getString(R.string.x_minute, minuteList.get(index).toString()));
            tvStart.setTag(minuteList.get(index));
        } else if (pendingPickerId == R.id.rl_end_work) {
            tvOff.setText(getString(R.string.x_minute, minuteList.get(index).toString()));
            tvOff.setTag(minuteList.get(index));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 107:
                // A null result intent leaves the current record and views unchanged.
                if ( data != null ) {
                    autoAttendance = (AutoChockIng) data.getParcelableExtra("auto_chock");
                    refreshAutoView();
                }
                break;
            default:
                break;
        }
    }
}
