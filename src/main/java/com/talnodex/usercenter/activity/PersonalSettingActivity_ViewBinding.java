/*
 * Binds the personal settings screen's views from an inflated layout into fields of a
 * PersonalSettingActivity and sends their clicks to that activity's handler methods. The
 * constructor looks up each view by id inside source, casts it where the field has a narrower
 * type, and keeps every clickable view in a private field. unbind undoes this: it nulls the
 * activity's fields, detaches each listener, and then drops its own references. Create the binding
 * once the layout is in place, and call unbind once; a second call throws.
 */
package com.talnodex.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * 个人设置页面的UI绑定类
 */
public class PersonalSettingActivity_ViewBinding<T extends PersonalSettingActivity> implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null and uses that null to detect a
   * repeated unbind.
   */
  protected T target;

  /**
   * This field and the eleven below hold the views that received click listeners, so unbind can
   * detach the listeners even from views that have no matching field on the activity.
   */
  private View settingMsgModeView;

  private View topLeftTextView;

  private View infoWorkRingView;

  private View infoLogOutView;

  private View upgradeSettingLayoutView;

  private View aboutUsUpdateView;

  private View manualSynchView;

  private View crmSettingsView;

  private View gesturePasswordView;

  private View systemStateView;

  private View cleanDataView;

  private View accountSecurityView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, because this one view serves as
    // both.
    view = Utils.findRequiredView(source, AppResources.IdRes.setting_msg_mode, "field 'setting_msg_mode' and method 'clickSettingMsgMode'");
    // castView checks the view found above against RelativeLayout. The same object is then kept in
    // settingMsgModeView for unbind.
    target.setting_msg_mode = Utils.castView(view, AppResources.IdRes.setting_msg_mode, "field 'setting_msg_mode'", RelativeLayout.class);
    settingMsgModeView = view;
    // DebouncingOnClickListener suppresses repeated taps in quick succession, so a fast double tap
    // reaches clickSettingMsgMode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingMsgMode(p0);
      }
    });
    // Display-only views are bound straight to fields with no listener, so unbind only has to null
    // them.
    target.msg_mode_content = Utils.findRequiredViewAsType(source, AppResources.IdRes.msg_mode_content, "field 'msg_mode_content'", TextView.class);
    target.msg_mode_arrow = Utils.findRequiredViewAsType(source, AppResources.IdRes.msg_mode_arrow, "field 'msg_mode_arrow'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "field 'top_left_text' and method 'backBtnClick'");
    target.top_left_text = Utils.castView(view, AppResources.IdRes.top_left_text, "field 'top_left_text'", TextView.class);
    topLeftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick(p0);
      }
    });
    target.top_activity_name = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_activity_name, "field 'top_activity_name'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.info_work_ring, "field 'info_work_ring' and method 'onClickWorkRing'");
    target.info_work_ring = Utils.castView(view, AppResources.IdRes.info_work_ring, "field 'info_work_ring'", TextView.class);
    infoWorkRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWorkRing(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.info_log_out, "field 'info_log_out' and method 'onClickLogout'");
    target.info_log_out = Utils.castView(view, AppResources.IdRes.info_log_out, "field 'info_log_out'", TextView.class);
    infoLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
    target.appDownloadSetting = Utils.findRequiredViewAsType(source, AppResources.IdRes.appdownloadsetting, "field 'appDownloadSetting'", TextView.class);
    // The divider line is bound as a plain View, so there is no type cast.
    target.appdownloadsettingline = Utils.findRequiredView(source, AppResources.IdRes.appdownloadsettingline, "field 'appdownloadsettingline'");
    target.appdownloadsettingtip = Utils.findRequiredViewAsType(source, AppResources.IdRes.appdownloadsettingtip, "field 'appdownloadsettingtip'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.upgradesettinglayout, "field 'upgradesettinglayout' and method 'onClickDownloadSetting'");
    target.upgradesettinglayout = Utils.castView(view, AppResources.IdRes.upgradesettinglayout, "field 'upgradesettinglayout'", RelativeLayout.class);
    upgradeSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.about_us_update, "field 'about_us_update' and method 'onClickAboutUs'");
    target.about_us_update = Utils.castView(view, AppResources.IdRes.about_us_update, "field 'about_us_update'", RelativeLayout.class);
    aboutUsUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.manual_synch, "field 'manual_synch' and method 'onClickManualSynch'");
    target.manual_synch = Utils.castView(view, AppResources.IdRes.manual_synch, "field 'manual_synch'", TextView.class);
    manualSynchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManualSynch(p0);
      }
    });
    target.iv_update_new = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_update_new, "field 'iv_update_new'", ImageView.class);
    // crm_settings is the last view that is bound both to a field and to a click handler.
    view = Utils.findRequiredView(source, AppResources.IdRes.crm_settings, "field 'crm_settings' and method 'onClickCRMsettings'");
    target.crm_settings = Utils.castView(view, AppResources.IdRes.crm_settings, "field 'crm_settings'", RelativeLayout.class);
    crmSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCRMsettings(p0);
      }
    });
    // From here on, views are bound only for their clicks. The activity gets no field for them,
    // and the private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, AppResources.IdRes.gesture_password, "method 'onClickGesturePassword'");
    gesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGesturePassword(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.system_state, "method 'onClickSystemState'");
    systemStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSystemState(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.clean_data, "method 'onClickCleanData'");
    cleanDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCleanData(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.account_security_layout, "method 'onClickAccountSecurity'");
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountSecurity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer refers to views that belong to a layout
    // being torn down.
    target.setting_msg_mode = null;
    target.msg_mode_content = null;
    target.msg_mode_arrow = null;
    target.top_left_text = null;
    target.top_activity_name = null;
    target.info_work_ring = null;
    target.info_log_out = null;
    target.appDownloadSetting = null;
    target.appdownloadsettingline = null;
    target.appdownloadsettingtip = null;
    target.upgradesettinglayout = null;
    target.about_us_update = null;
    target.manual_synch = null;
    target.iv_update_new = null;
    target.crm_settings = null;

    // Each anonymous listener captures target, so clearing it breaks the link from the view back
    // to the activity.
    settingMsgModeView.setOnClickListener(null);
    settingMsgModeView = null;
    topLeftTextView.setOnClickListener(null);
    topLeftTextView = null;
    infoWorkRingView.setOnClickListener(null);
    infoWorkRingView = null;
    infoLogOutView.setOnClickListener(null);
    infoLogOutView = null;
    upgradeSettingLayoutView.setOnClickListener(null);
    upgradeSettingLayoutView = null;
    aboutUsUpdateView.setOnClickListener(null);
    aboutUsUpdateView = null;
    manualSynchView.setOnClickListener(null);
    manualSynchView = null;
    crmSettingsView.setOnClickListener(null);
    crmSettingsView = null;
    gesturePasswordView.setOnClickListener(null);
    gesturePasswordView = null;
    systemStateView.setOnClickListener(null);
    systemStateView = null;
    cleanDataView.setOnClickListener(null);
    cleanDataView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;

    // Cleared last, so the null check above fails only once every field and listener has been
    // released.
    this.target = null;
  }
}
