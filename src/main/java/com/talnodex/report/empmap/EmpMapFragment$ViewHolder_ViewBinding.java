package com.talnodex.report.empmap;

import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * Binds the card's text views and sends clicks from all three buttons to ViewHolder.onClick.
 */
public class EmpMapFragment$ViewHolder_ViewBinding<T extends EmpMapFragment.ViewHolder> implements Unbinder {
  protected T target;

  public EmpMapFragment$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = Utils.castView(view, R.id.tv_dept, "field 'tvDept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lost_time, "field 'tvLostTime'");
    target.tvLostTime = Utils.castView(view, R.id.tv_lost_time, "field 'tvLostTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_location, "field 'tvNoLocation'");
    target.tvNoLocation = Utils.castView(view, R.id.tv_no_location, "field 'tvNoLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact_him, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a double tap cannot open the dialog or
    // an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_path, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The button listeners are not removed here; only the field references are cleared.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;
    target.tvDept = null;
    target.tvLostTime = null;
    target.tvState = null;
    target.tvNoLocation = null;

    this.target = null;
  }
}
