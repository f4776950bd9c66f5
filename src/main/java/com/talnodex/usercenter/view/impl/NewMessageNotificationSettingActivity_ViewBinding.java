/*
 * Connects a NewMessageNotificationSettingActivity to its layout. The constructor finds the switch
 * images, the start and end time texts, and the section containers, and stores them in the
 * activity. It puts debounced click listeners on eight views: the start and end time rows, the
 * back view, and five switch containers. Every listener calls the activity's single onClick, which
 * must tell them apart by the view passed in. The switch images themselves are only fields; taps
 * are received by the matching fl containers. unbind removes the listeners and nulls every field,
 * and can run only once.
 */
package com.talnodex.usercenter.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class NewMessageNotificationSettingActivity_ViewBinding
        <T extends NewMessageNotificationSettingActivity> implements Unbinder {
  protected T target;

  /**
   * One reference is kept for each view that gets a listener. For the back view and the five
   * switch containers, which are not activity fields, this is the only reference unbind has.
   */
  private View rlStartTimeView;
  private View rlEndTimeView;
  private View tvBackView;
  private View flNewMessageNotificationSwitchView;
  private View flNoDisturbModeSwitchView;
  private View flNoDisturbModeNonWorkingDaySwitchView;
  private View flVoiceSwitchView;
  private View flVibrateSwitchView;

  @UiThread
  public NewMessageNotificationSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivNewMessageNotificationSwitch = Utils.findRequiredViewAsType(source, AppResources.id.iv_new_message_notification_switch, "field 'ivNewMessageNotificationSwitch'", ImageView.class);
    target.ivNoDisturbModeSwitch = Utils.findRequiredViewAsType(source, AppResources.id.iv_no_disturb_mode_switch, "field 'ivNoDisturbModeSwitch'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, AppResources.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    View view;
    // The start-time row is both a field and a click target. It is looked up once, cast for the
    // field, and then reused for the listener, and the description names both uses so a lookup
    // error reports either.
    view = Utils.findRequiredView(source, AppResources.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
    target.rlStartTime = Utils.castView(view, AppResources.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    // Butter Knife's debouncing listener drops a click that arrives before earlier click handling
    // has been re-enabled, which guards against double taps on these rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, AppResources.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The end-time row is wired the same way as the start-time row. Both go to the same onClick,
    // so the handler must check the view id to know which time is being edited.
    view = Utils.findRequiredView(source, AppResources.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
    target.rlEndTime = Utils.castView(view, AppResources.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The no-disturb, voice and vibrate section containers and their hint texts are bound only as
    // fields, with no listeners. The activity can show, hide or change them without this binding
    // reacting.
    target.llNoDisturbMode = Utils.findRequiredViewAsType(source, AppResources.id.ll_no_disturb_mode, "field 'llNoDisturbMode'", LinearLayout.class);
    target.ivNoDisturbModeNonWorkingDaySwitch = Utils.findRequiredViewAsType(source, AppResources.id.iv_no_disturb_mode_non_working_day_switch, "field 'ivNoDisturbModeNonWorkingDaySwitch'", ImageView.class);
    // The non-working-day row is a field without a listener here. Its toggle taps arrive through
    // the separate fl_no_disturb_mode_non_working_day_switch container bound below.
    target.rlNonWorkingDayDisturbMode = Utils.findRequiredViewAsType(source, AppResources.id.rl_non_working_day_disturb_mode, "field 'rlNonWorkingDayDisturbMode'", RelativeLayout.class);
    target.tvNonWorkingDayDisturbModeHint = Utils.findRequiredViewAsType(source, AppResources.id.tv_non_working_day_disturb_mode_hint, "field 'tvNonWorkingDayDisturbModeHint'", TextView.class);
    target.ivVoiceSwitch = Utils.findRequiredViewAsType(source, AppResources.id.iv_voice_switch, "field 'ivVoiceSwitch'", ImageView.class);
    target.ivVibrateSwitch = Utils.findRequiredViewAsType(source, AppResources.id.iv_vibrate_switch, "field 'ivVibrateSwitch'", ImageView.class);
    target.llVoidAndVibrate = Utils.findRequiredViewAsType(source, AppResources.id.ll_void_and_vibrate, "field 'llVoidAndVibrate'", LinearLayout.class);
    target.tvVoiceAndVibrateHint = Utils.findRequiredViewAsType(source, AppResources.id.tv_voice_and_vibrate_hint, "field 'tvVoiceAndVibrateHint'", TextView.class);
    // The back view is only a click target and is never stored in the activity.
    view = Utils.findRequiredView(source, AppResources.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the five switch containers from here on is only a click target. The image showing
    // that switch's state is the matching iv field bound near the top, so onClick is where the two
    // are tied together.
    view = Utils.findRequiredView(source, AppResources.id.fl_new_message_notification_switch, "method 'onClick'");
    flNewMessageNotificationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.fl_no_disturb_mode_switch, "method 'onClick'");
    flNoDisturbModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The non-working-day switch container is wired the same way as the other switch containers.
    view = Utils.findRequiredView(source, AppResources.id.fl_no_disturb_mode_non_working_day_switch, "method 'onClick'");
    flNoDisturbModeNonWorkingDaySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.fl_voice_switch, "method 'onClick'");
    flVoiceSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The vibrate container is the last of the eight listener-bearing views. Any view added after
    // it also needs a stored reference and a matching removal in unbind.
    view = Utils.findRequiredView(source, AppResources.id.fl_vibrate_switch, "method 'onClick'");
    flVibrateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of running on
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Each listener captures the activity. Removing all eight listeners means none of these views
    // keeps the activity reachable after unbind.
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    flNewMessageNotificationSwitchView.setOnClickListener(null);
    flNewMessageNotificationSwitchView = null;
    flNoDisturbModeSwitchView.setOnClickListener(null);
    flNoDisturbModeSwitchView = null;
    flNoDisturbModeNonWorkingDaySwitchView.setOnClickListener(null);
    flNoDisturbModeNonWorkingDaySwitchView = null;
    flVoiceSwitchView.setOnClickListener(null);
    flVoiceSwitchView = null;
    flVibrateSwitchView.setOnClickListener(null);
    flVibrateSwitchView = null;
    // This runs last, so the guard at the top of unbind only trips once every field and listener
    // has been cleared.
    this.target = null;
  }
}
