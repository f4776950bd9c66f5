/*
 * Screen for new-message notification settings; it is the view half of a presenter pair. onCreate
 * binds the views through Butter Knife and then builds a SettingsPresenter. From then on every
 * listed click and the back key become presenter calls, and the presenter updates the screen
 * through the SettingsView setters and show/hide methods. Switch states are drawn as radio_open or
 * close_icon images. The no-disturb start and end times are edited in 24-hour TimePickerDialogs,
 * whose results reach the presenter through StartTimeSetListener and EndTimeSetListener.
 */
package com.talnodex.usercenter.view.impl;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.usercenter.presenter.SettingsPresenter;
import com.talnodex.usercenter.notify.NotDisturbTime;
import com.talnodex.usercenter.view.SettingsView;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

/**
 * 用途：新消息通知设置
 */

@NickName("wrms")
public class NewMessageNotificationSettingActivity extends BaseActivity implements SettingsView {

    /**
     * Package-visible because StartTimeSetListener and EndTimeSetListener read it directly; it is
     * null until initData runs.
     */
    SettingsPresenter presenter;

    @BindView(R.id.iv_new_message_notification_switch)
    ImageView ivNewMessageNotificationSwitch;
    @BindView(R.id.iv_no_disturb_mode_switch)
    ImageView ivNoDisturbModeSwitch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.ll_no_disturb_mode)
    LinearLayout llNoDisturbMode;
    @BindView(R.id.iv_no_disturb_mode_non_working_day_switch)
    ImageView ivNoDisturbModeNonWorkingDaySwitch;
    @BindView(R.id.rl_non_working_day_disturb_mode)
    RelativeLayout rlNonWorkingDayDisturbMode;
    @BindView(R.id.tv_non_working_day_disturb_mode_hint)
    TextView tvNonWorkingDayDisturbModeHint;
    @BindView(R.id.iv_voice_switch)
    ImageView ivVoiceSwitch;
    @BindView(R.id.iv_vibrate_switch)
    ImageView ivVibrateSwitch;
    @BindView(R.id.ll_void_and_vibrate)
    LinearLayout llVoidAndVibrate;
    @BindView(R.id.tv_voice_and_vibrate_hint)
    TextView tvVoiceAndVibrateHint;

    @Override
    public int getLayout() {
        return R.layout.layout_activity_new_message_notification_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before the presenter is built, so the view fields the SettingsView setters
        // write to are already set.
        initView();
        initData();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        presenter = new SettingsPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is acted on, and it goes to the presenter. super.onKeyDown is never
        // called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.back();
        }
        return false;
    }

    /**
     * The annotation lists the same eight ids the binder wires. Each case maps one id to one
     * presenter call, and an id not listed falls through the switch doing nothing.
     */
    @OnClick({R.id.tv_back, R.id.rl_start_time, R.id.rl_end_time, R.id.fl_new_message_notification_switch, R.id.fl_no_disturb_mode_switch, R.id.fl_no_disturb_mode_non_working_day_switch, R.id.fl_voice_switch, R.id.fl_vibrate_switch})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                presenter.back();
                break;
            case R.id.rl_start_time:
                presenter.refreshThirdOption();
                break;
            case R.id.rl_end_time:
                presenter.refreshFourthOption();
                break;
            case R.id.fl_new_message_notification_switch:
                presenter.toggleFirstOption();
                break;
            case R.id.fl_no_disturb_mode_switch:
                presenter.toggleSecondOption();
                break;
            case R.id.fl_no_disturb_mode_non_working_day_switch:
                presenter.toggleFifthOption();
                break;
            case R.id.fl_voice_switch:
                presenter.toggleSixthOption();
                break;
            case R.id.fl_vibrate_switch:
                presenter.toggleSeventhOption();
                break;
        }
    }

    /**
     * The presenter's numbered toggles map to switch images: first to new-message, second to
     * no-disturb, third to non-working-day, fourth to voice and fifth to vibrate.
     */
    @Override
    public void setFirstToggle(boolean firstOption) {
        updateSwitchImage(ivNewMessageNotificationSwitch, firstOption);
    }

    @Override
    public void setSecondToggle(boolean secondOption) {
        updateSwitchImage(ivNoDisturbModeSwitch, secondOption);
    }

    @Override
    public void setFirstOptions(NotDisturbTime startTime) {
        // startTime must be non-null here, because its toString() text is shown as is;
        // setThirdOptions, by contrast, skips a null.
        tvStartTime.setText(startTime.toString());
    }

    @Override
    public void setSecondOptions(NotDisturbTime endTime) {
        tvEndTime.setText(endTime.toString());
    }

    @Override
    public void showItemsEnabled() {
        // The start and end rows use GONE when disabled, so they collapse and the rows below move
        // up.
        rlStartTime.setVisibility(View.VISIBLE);
        rlEndTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItemsDisabled() {
        rlStartTime.setVisibility(View.GONE);
        rlEndTime.setVisibility(View.GONE);
    }

    @Override
    public void setThirdToggle(boolean thirdOption) {
        updateSwitchImage(ivNoDisturbModeNonWorkingDaySwitch, thirdOption);
    }

    @Override
    public void setFourthToggle(boolean fourthOption) {
        updateSwitchImage(ivVoiceSwitch, fourthOption);
    }

    @Override
    public void setFifthToggle(boolean fifthOption) {
        updateSwitchImage(ivVibrateSwitch, fifthOption);
    }

    @Override
    public void showOptionsPanel() {
        llNoDisturbMode.setVisibility(View.VISIBLE);
        rlNonWorkingDayDisturbMode.setVisibility(View.VISIBLE);
        tvNonWorkingDayDisturbModeHint.setVisibility(View.VISIBLE);
        llVoidAndVibrate.setVisibility(View.VISIBLE);
        tvVoiceAndVibrateHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOptionsPanel() {
        // INVISIBLE is used instead of GONE, so the hidden panel keeps its space and the page
        // height stays the same.
        llNoDisturbMode.setVisibility(View.INVISIBLE);
        rlNonWorkingDayDisturbMode.setVisibility(View.INVISIBLE);
        tvNonWorkingDayDisturbModeHint.setVisibility(View.INVISIBLE);
        llVoidAndVibrate.setVisibility(View.INVISIBLE);
        tvVoiceAndVibrateHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setThirdOptions(NotDisturbTime startTime) {
        // A null start time opens nothing. Otherwise a 24-hour picker (last argument true) opens
        // at the given hour and minute, and the picked value comes back through
        // StartTimeSetListener.
        if (null != startTime) {
            TimePickerDialog dialog = new TimePickerDialog(this, new StartTimeSetListener(this), startTime.getHour(), startTime.getMinute(), true);
            if (dialog instanceof TimePickerDialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }
        }
    }

    @Override
    public void setFourthOptions(NotDisturbTime endTime) {
        // The end-time dialog mirrors the start one: nothing opens for null, the picker opens at
        // the current end time, and the result goes through EndTimeSetListener.
        if (null != endTime) {
            TimePickerDialog dialog = new TimePickerDialog(this, new EndTimeSetListener(this), endTime.getHour(), endTime.getMinute(), true);
            if (dialog instanceof TimePickerDialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    private void updateSwitchImage(ImageView iv, boolean isOpen) {
        // Null image views are skipped, for example after unbind has cleared the fields. true
        // shows radio_open and false shows close_icon.
        if (null != iv) {
            if (isOpen) {
                iv.setImageResource(R.drawable.radio_open);
            } else {
                iv.setImageResource(R.drawable.close_icon);
            }
        }
    }
}
