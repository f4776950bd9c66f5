package com.talnodex.activity;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * Binds the annotated views and listeners of RemindAttendanceActivity; findRequiredView fails if
 * any of these ids is missing from the layout.
 */
public class RemindAttendanceActivity_ViewBinding<T extends RemindAttendanceActivity> implements Unbinder {
  protected T target;

  public RemindAttendanceActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.rb_status, "field 'mCheckBox' and method 'onCheckedChanged'");
    // The same view is used both as the bound field and as the source of the check listener, which
    // forwards only the checked flag.
    target.mCheckBox = Utils.castView(view, R.id.rb_status, "field 'mCheckBox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_work, "field 'rlWork'");
    target.rlWork = Utils.castView(view, R.id.rl_work, "field 'rlWork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_work, "field 'tvStart'");
    target.tvStart = Utils.castView(view, R.id.start_work, "field 'tvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_work, "field 'tvOff'");
    target.tvOff = Utils.castView(view, R.id.end_work, "field 'tvOff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_auto, "field 'rl_auto'");
    target.rl_auto = Utils.castView(view, R.id.rl_auto, "field 'rl_auto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_work_auto, "field 'start_work_auto'");
    target.start_work_auto = Utils.castView(view, R.id.start_work_auto, "field 'start_work_auto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_work_auto, "field 'end_work_auto'");
    target.end_work_auto = Utils.castView(view, R.id.end_work_auto, "field 'end_work_auto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_status_auto, "field 'rb_status_auto' and method 'onStatusAutoChanged'");
    target.rb_status_auto = Utils.castView(view, R.id.rb_status_auto, "field 'rb_status_auto'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onStatusAutoChanged(p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_auto_hint, "field 'tv_auto_hint'");
    target.tv_auto_hint = Utils.castView(view, R.id.tv_auto_hint, "field 'tv_auto_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that comes before the first one is handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_start_work, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_end_work, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_start_auto, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_end_auto, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind() {
    T target = this.target;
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

    this.target = null;
  }
}
