/*
 * Binds AttendanceRemindActivity's fields to views found by id in the source view. It routes both
 * checkboxes' checked changes to onCheckedChanged and onStatusAutoChanged, and five views' clicks
 * to onClick, reporting each checked change to VdsAgent first. The views that carry listeners are
 * kept in fields so unbind can detach them, then null the target's fields and drop the target.
 */
package com.talnodex.location.attendance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;

public class AttendanceRemindActivity_ViewBinding<T extends AttendanceRemindActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These views are retained only so unbind can remove their listeners.
   */
  private View viewRbStatus;

  private View viewRbStatusAuto;

  private View viewTopLeftText;

  private View viewRlStartWork;

  private View viewRlEndWork;

  private View viewRlStartAuto;

  private View viewRlEndAuto;

  @UiThread
  public AttendanceRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, AppResources.IdRes.rb_status, "field 'mCheckBox' and method 'onCheckedChanged'");
    target.mCheckBox = Utils.castView(view, AppResources.IdRes.rb_status, "field 'mCheckBox'", CheckBox.class);
    viewRbStatus = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.onCheckedChanged(isChecked);
      }
    });
    target.rlWork = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_work, "field 'rlWork'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, AppResources.IdRes.start_work, "field 'tvStart'", TextView.class);
    target.tvOff = Utils.findRequiredViewAsType(source, AppResources.IdRes.end_work, "field 'tvOff'", TextView.class);
    target.rl_auto = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_auto, "field 'rl_auto'", LinearLayout.class);
    target.start_work_auto = Utils.findRequiredViewAsType(source, AppResources.IdRes.start_work_auto, "field 'start_work_auto'", TextView.class);
    target.end_work_auto = Utils.findRequiredViewAsType(source, AppResources.IdRes.end_work_auto, "field 'end_work_auto'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.rb_status_auto, "field 'rb_status_auto' and method 'onStatusAutoChanged'");
    target.rb_status_auto = Utils.castView(view, AppResources.IdRes.rb_status_auto, "field 'rb_status_auto'", CheckBox.class);
    viewRbStatusAuto = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.onStatusAutoChanged(isChecked);
      }
    });
    target.tv_auto_hint = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_auto_hint, "field 'tv_auto_hint'", TextView.class);
    target.auto_check_layout = Utils.findRequiredViewAsType(source, AppResources.IdRes.auto_check_layout, "field 'auto_check_layout'", LinearLayout.class);
    // The top-left text gets only a click binding and no field on the target.
    view = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "method 'onClick'");
    viewTopLeftText = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding them to the
    // activity's single onClick, which then dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_start_work, "method 'onClick'");
    viewRlStartWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_end_work, "method 'onClick'");
    viewRlEndWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_start_auto, "method 'onClick'");
    viewRlStartAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_end_auto, "method 'onClick'");
    viewRlEndAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.rlWork = null;
    target.tvStart = null;
    target.tvOff = null;
    target.rl_auto = null;
    target.start_work_auto = null;
    target.end_work_auto = null;
    target.rb_status_auto = null;
    target.tv_auto_hint = null;
    target.auto_check_layout = null;
    ((CompoundButton) viewRbStatus).setOnCheckedChangeListener(null);
    viewRbStatus = null;
    ((CompoundButton) viewRbStatusAuto).setOnCheckedChangeListener(null);
    viewRbStatusAuto = null;
    viewTopLeftText.setOnClickListener(null);
    viewTopLeftText = null;
    viewRlStartWork.setOnClickListener(null);
    viewRlStartWork = null;
    viewRlEndWork.setOnClickListener(null);
    viewRlEndWork = null;
    viewRlStartAuto.setOnClickListener(null);
    viewRlStartAuto = null;
    viewRlEndAuto.setOnClickListener(null);
    viewRlEndAuto = null;

    // Clearing target is what marks the binding as released.
    this.target = null;
  }
}
