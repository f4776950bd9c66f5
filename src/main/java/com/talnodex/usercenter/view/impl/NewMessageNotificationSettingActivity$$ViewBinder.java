/*
 * Butter Knife binding for NewMessageNotificationSettingActivity. bind looks up each required view
 * by id in source, casts it into the activity's matching field and attaches debounced click
 * listeners, and each listener forwards to the activity's single onClick(View). The eight click
 * ids bound here are the same eight listed in the activity's @OnClick annotation, and onClick
 * tells them apart by view id. unbind nulls the fourteen view fields that bind assigned, so the
 * target must be bound again before those fields are used.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class NewMessageNotificationSettingActivity$$ViewBinder<T extends NewMessageNotificationSettingActivity> implements ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it. For ButterKnife.bind(this)
   * on an activity, source is the activity the views are searched in.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and castView throws
    // when the view is not the field's type. The quoted descriptions only feed those error
    // messages.
    view = finder.findRequiredView(source, R.id.iv_new_message_notification_switch, "field 'ivNewMessageNotificationSwitch'");
    target.ivNewMessageNotificationSwitch = finder.castView(view, R.id.iv_new_message_notification_switch, "field 'ivNewMessageNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.iv_no_disturb_mode_switch, "field 'ivNoDisturbModeSwitch'");
    target.ivNoDisturbModeSwitch = finder.castView(view, R.id.iv_no_disturb_mode_switch, "field 'ivNoDisturbModeSwitch'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // rl_start_time both fills a field and receives a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
    target.rlStartTime = finder.castView(view, R.id.rl_start_time, "field 'rlStartTime'");
    // The start row, end row and back view use named listener classes built from this binder and
    // the target. The five fl_* switches use anonymous ones, and both kinds end in
    // target.onClick(view).
    view.setOnClickListener(new StartTimeRowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
    target.rlEndTime = finder.castView(view, R.id.rl_end_time, "field 'rlEndTime'");
    view.setOnClickListener(new EndTimeRowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_no_disturb_mode, "field 'llNoDisturbMode'");
    target.llNoDisturbMode = finder.castView(view, R.id.ll_no_disturb_mode, "field 'llNoDisturbMode'");
    view = finder.findRequiredView(source, R.id.iv_no_disturb_mode_non_working_day_switch, "field 'ivNoDisturbModeNonWorkingDaySwitch'");
    target.ivNoDisturbModeNonWorkingDaySwitch = finder.castView(view, R.id.iv_no_disturb_mode_non_working_day_switch, "field 'ivNoDisturbModeNonWorkingDaySwitch'");
    view = finder.findRequiredView(source, R.id.rl_non_working_day_disturb_mode, "field 'rlNonWorkingDayDisturbMode'");
    target.rlNonWorkingDayDisturbMode = finder.castView(view, R.id.rl_non_working_day_disturb_mode, "field 'rlNonWorkingDayDisturbMode'");
    view = finder.findRequiredView(source, R.id.tv_non_working_day_disturb_mode_hint, "field 'tvNonWorkingDayDisturbModeHint'");
    target.tvNonWorkingDayDisturbModeHint = finder.castView(view, R.id.tv_non_working_day_disturb_mode_hint, "field 'tvNonWorkingDayDisturbModeHint'");
    view = finder.findRequiredView(source, R.id.iv_voice_switch, "field 'ivVoiceSwitch'");
    target.ivVoiceSwitch = finder.castView(view, R.id.iv_voice_switch, "field 'ivVoiceSwitch'");
    view = finder.findRequiredView(source, R.id.iv_vibrate_switch, "field 'ivVibrateSwitch'");
    target.ivVibrateSwitch = finder.castView(view, R.id.iv_vibrate_switch, "field 'ivVibrateSwitch'");
    view = finder.findRequiredView(source, R.id.ll_void_and_vibrate, "field 'llVoidAndVibrate'");
    target.llVoidAndVibrate = finder.castView(view, R.id.ll_void_and_vibrate, "field 'llVoidAndVibrate'");
    view = finder.findRequiredView(source, R.id.tv_voice_and_vibrate_hint, "field 'tvVoiceAndVibrateHint'");
    target.tvVoiceAndVibrateHint = finder.castView(view, R.id.tv_voice_and_vibrate_hint, "field 'tvVoiceAndVibrateHint'");
    // tv_back has no field in the activity; only its click is bound.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fl_new_message_notification_switch, "method 'onClick'");
    // Each switch frame gets its own debounced listener. onClick then sends the view id to the
    // matching presenter toggle.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_no_disturb_mode_switch, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_no_disturb_mode_non_working_day_switch, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_voice_switch, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_vibrate_switch, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fourteen fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivNewMessageNotificationSwitch = null;
    target.ivNoDisturbModeSwitch = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.llNoDisturbMode = null;
    target.ivNoDisturbModeNonWorkingDaySwitch = null;
    target.rlNonWorkingDayDisturbMode = null;
    target.tvNonWorkingDayDisturbModeHint = null;
    target.ivVoiceSwitch = null;
    target.ivVibrateSwitch = null;
    target.llVoidAndVibrate = null;
    target.tvVoiceAndVibrateHint = null;
  }
}
