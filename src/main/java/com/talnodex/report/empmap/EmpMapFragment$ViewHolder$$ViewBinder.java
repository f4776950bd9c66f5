package com.talnodex.report.empmap;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * Binds the card's text views and sends clicks from all three buttons to ViewHolder.onClick.
 */
public class EmpMapFragment$ViewHolder$$ViewBinder<T extends EmpMapFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    view = finder.findRequiredView(source, R.id.tv_lost_time, "field 'tvLostTime'");
    target.tvLostTime = finder.castView(view, R.id.tv_lost_time, "field 'tvLostTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_no_location, "field 'tvNoLocation'");
    target.tvNoLocation = finder.castView(view, R.id.tv_no_location, "field 'tvNoLocation'");
    view = finder.findRequiredView(source, R.id.btn_contact_him, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a double tap cannot open the dialog or
    // an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contact_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_path, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The button listeners are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDept = null;
    target.tvLostTime = null;
    target.tvState = null;
    target.tvNoLocation = null;
  }
}
