/*
 * Settings screen for attendance reminders. It loads the remind flag and two minute offsets from
 * PreferenceStore into the checkbox and the views' tags, and asks AutoChockInHelper for the auto
 * clock-in record. That record arrives either as message 12 in handleMessage or from
 * AttendanceSetTimeActivity through onActivityResult, and is held in autoChock. Edits stay in view
 * tags and autoChock until saveSettings runs, on the back key or the top-left click, which
 * persists them, pushes the record through the helper and finishes the activity.
 */
package com.talnodex.location.attendance.view;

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
import com.talnodex.ResourceUtils;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.activity.AttendanceSetTimeActivity;
import com.talnodex.location.attendance.manager.AttendanceSignChecker;
import com.talnodex.mgm.AppResources;
import com.talnodex.server.AutoChockInHelper;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.Arrays;
import java.util.List;

/**
 * Description :考勤提醒
 */
public class AttendanceRemindActivity extends BaseActivity implements View.OnClickListener,
		ConfirmDialog.OnItemSelectListener{
	/**
	 * Choices for the minute offsets; the indexOf lookups depend on Integer.equals, so a stored
	 * "15" parses to 15 and is found at index 3.
	 */
	private static final Integer[] MINUTE_OPTIONS= new Integer[]{5, 10, 15, 30};
	@BindView(R.id.rl_work)
	LinearLayout rlWork;
	@BindView(R.id.rb_status)
	CheckBox mCheckBox;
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
	@BindView(R.id.auto_check_layout)
	LinearLayout auto_check_layout;
	/**
	 * Acts only in old-attendance mode, where it mirrors the checkbox into autoChock's state as
	 * "1" or "0" and toggles the auto section and hint. It also fires when updateAutoSettings
	 * calls setChecked programmatically.
	 */
	@OnCheckedChanged(R.id.rb_status_auto)
	public void onStatusAutoChanged(boolean checked) {
		if (!AttendanceSignChecker.isNewAttendance()) {
			if (checked) {
				if (autoChock != null) {
					autoChock.setState("1");
				}
				rl_auto.setVisibility(View.VISIBLE);
				tv_auto_hint.setText(AppResources.StringIds.no_attendance_hint_open);
			} else {
				if (autoChock != null) {
					autoChock.setState("0");
				}
				rl_auto.setVisibility(View.GONE);
				tv_auto_hint.setText(AppResources.StringIds.no_attendance_hint);
			}
		}
	}

	/**
	 * Shows or hides the minute-offset rows to match the remind checkbox.
	 */
	@OnCheckedChanged(R.id.rb_status)
	public void onCheckedChanged(boolean checked) {
		if (checked){
			rlWork.setVisibility(View.VISIBLE);
		}else {
			rlWork.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Records which row opened the single-choice dialog, so onItemSelected knows which TextView to
	 * update.
	 */
	private int clickedViewId;

	private List<Integer> timeOptions;
	private PreferenceStore preferences;
	private AutoChockInHelper autoChockPresenter;
	/**
	 * Stays null until message 12 or a result with request code 107 supplies a record;
	 * saveSettings skips the server save while it is null.
	 */
	private AutoChockIng autoChock;
	@Override
	public int getLayout() {
		return AppResources.LayoutRes2.activity_remindattendance_layout;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			// Message 12 carries the AutoChockIng loaded by reportChockIn; it also dismisses the
			// progress dialog created in initData.
			case 12:
				dissmissProgress();
				autoChock = (AutoChockIng) message.obj;
				updateAutoSettings();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void initData() {
		// Creates the progress dialog shown while the auto settings load; handleMessage dismisses
		// it when the settings arrive.
		createProgress(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.zhengzaihuoqushezhishuju));
		preferences = PreferenceStore.getInstance(context);
		boolean isRemind = preferences.getBooleanOrDefault("need_to_remind_attandence_boolean", true);
		mCheckBox.setChecked(isRemind);

		// Each offset is stored as a string defaulting to "5" and kept in the view's tag.
		// onItemSelected later puts an Integer there, and saveSettings reads the tag with
		// toString, which handles either form.
		String minute = preferences.getStringOrDefault("attendance_goto_work_time", "5");
		tvStart.setText(getString(AppResources.StringIds.x_minute, minute));
		tvStart.setTag(minute);

		String minuteoff = preferences.getStringOrDefault("attendance_gooff_work_time", "5");
		tvOff.setText(getString(AppResources.StringIds.x_minute, minuteoff));
		tvOff.setTag(minuteoff);

		timeOptions = Arrays.asList(MINUTE_OPTIONS);
		autoChockPresenter=new AutoChockInHelper(uiHandler);
		// Asynchronous request; its result comes back through uiHandler as message 12.
		autoChockPresenter.reportChockIn();
		// In new-attendance mode the auto clock-in hint and layout stay hidden.
		if (AttendanceSignChecker.isNewAttendance()){
			tv_auto_hint.setVisibility(View.GONE);
			auto_check_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		// Binding must happen before the findViewById calls below and before initData touches the
		// bound fields.
		ButterKnife.bind(this);
		((TextView)findViewById(AppResources.IdRes.top_left_text)).setText(ResourceUtils.getString(AppResources.StringIds.fanhui));
		((TextView)findViewById(AppResources.IdRes.top_activity_name)).setText(ResourceUtils.getString(AppResources.StringIds.kaoqinshezhi));
		((TextView)findViewById(AppResources.IdRes.top_right_text)).setVisibility(View.GONE);
	}

	/**
	 * On back, saveSettings persists and finishes the activity, and super is not consulted for
	 * that key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveSettings();
			isConsumed=false;
		}else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	/**
	 * The tags are non-null here because initData sets both. The remind flag also becomes
	 * autoChock's alarm_state, "1" or "0", along with both offsets, whenever a record is loaded.
	 */
	private void saveSettings() {
		boolean isRemind = mCheckBox.isChecked();
		String minute = tvStart.getTag().toString();
		String minuteoff = tvOff.getTag().toString();

		preferences.putBoolean("need_to_remind_attandence_boolean", isRemind);
		preferences.putString("attendance_goto_work_time", minute);
		preferences.putString("attendance_gooff_work_time", minuteoff);
		if (autoChock!=null){
			autoChock.setAlarm_before(minute);
			autoChock.setAlarm_after(minuteoff);
			autoChock.setAlarm_state(isRemind?"1":"0");
			autoChockPresenter.saveChockIn(autoChock);
		}
		finish();
	}

	@Override
	@OnClick({ R.id.top_left_text, R.id.rl_start_work,
			R.id.rl_end_work,R.id.rl_start_auto,R.id.rl_end_auto})
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int viewId = v.getId();
		if (viewId == AppResources.IdRes.top_left_text) {
			saveSettings();
		} else if (viewId == AppResources.IdRes.rl_start_work) {
			// The offset rows respond only while reminders are on.
			if (mCheckBox.isChecked()) {
				clickedViewId = AppResources.IdRes.rl_start_work;
				int currentSelectedIndex = 0;
				Object tag = tvStart.getTag();
				if (tag != null) {
					int myselect = Integer.parseInt(tag.toString());
					// A stored value that is not among the options, such as "7", gives -1, which
					// is passed to showSingleChoice as is.
					currentSelectedIndex = timeOptions.indexOf(myselect);
				}
				ConfirmDialog.getInstance(this).showSingleChoice(ResourceUtils.getString(AppResources.StringIds.qingxuanze), currentSelectedIndex, timeOptions, this);
			}
		} else if (viewId == AppResources.IdRes.rl_end_work) {
			if (mCheckBox.isChecked()) {
				clickedViewId = AppResources.IdRes.rl_end_work;
				int currentSelectedIndex = 0;
				Object tag1 = tvOff.getTag();
				if (tag1 != null) {
					int myselect1 = Integer.parseInt(tag1.toString());
					currentSelectedIndex = timeOptions.indexOf(myselect1);
				}
				ConfirmDialog.getInstance(this).showSingleChoice(ResourceUtils.getString(AppResources.StringIds.qingxuanze), currentSelectedIndex, timeOptions, this);
			}
		} else if (viewId == AppResources.IdRes.rl_start_auto) {
				// The auto rows open AttendanceSetTimeActivity with 0 for sign-in or 1 for
				// sign-out; onActivityResult reads the updated record for request code 107.
				clickedViewId = AppResources.IdRes.rl_start_auto;
				AttendanceSetTimeActivity.start(this, autoChock, 0, ResourceUtils.getString(AppResources.StringIds.qiandaoshijian));
		} else if (viewId == AppResources.IdRes.rl_end_auto) {
				clickedViewId = AppResources.IdRes.rl_end_auto;
				AttendanceSetTimeActivity.start(this, autoChock, 1, ResourceUtils.getString(AppResources.StringIds.qiantuishijian));
		}
	}

	/**
	 * Requires a non-null autoChock. For example, a start of "08:00" and an end of "09:00" display
	 * as "08:00-09:00", and any state other than "0" checks the auto box.
	 */
	public void updateAutoSettings() {
		start_work_auto.setText(autoChock.getSign_in_start_time() + "-" + autoChock.getSign_in_end_time());
		end_work_auto.setText(autoChock.getSign_out_start_time() + "-" + autoChock.getSign_out_end_time());
		if (autoChock.getState().equals("0")) {
			rb_status_auto.setChecked(false);
		} else {
			rb_status_auto.setChecked(true);
		}
	}

	/**
	 * position indexes timeOptions, and the tag receives the Integer itself; clicks on the auto
	 * rows also set clickedViewId but are ignored here.
	 */
	@Override
	public void onItemSelected(int position) {
		if (clickedViewId == AppResources.IdRes.rl_start_work) {
			tvStart.setText(getString(AppResources.StringIds.x_minute, timeOptions.get(position).toString()));
			tvStart.setTag(timeOptions.get(position));
		} else if (clickedViewId == AppResources.IdRes.rl_end_work) {
			tvOff.setText(getString(AppResources.StringIds.x_minute, timeOptions.get(position).toString()));
			tvOff.setTag(timeOptions.get(position));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 107:
				// A null data, as on cancel, keeps the current record and display.
				if (data != null) {
					autoChock = (AutoChockIng) data.getParcelableExtra("auto_chock");
					updateAutoSettings();
				}
				break;
		}
	}
}
