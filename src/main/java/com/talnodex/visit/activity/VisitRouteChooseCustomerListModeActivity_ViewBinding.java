/*
 * Binds VisitRouteChooseCustomerListModeActivity to its layout. The constructor looks up each
 * required view in source, failing if one is absent, and stores four of them, cast to their types,
 * in the activity's fields. It also attaches debouncing click listeners to five views, and all of
 * them forward to target.onClick. The clicked views are kept in private fields so that unbind can
 * later detach their listeners and clear every reference. Construct once after the layout is set
 * and unbind once; a second unbind throws.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

public class VisitRouteChooseCustomerListModeActivity_ViewBinding<T extends VisitRouteChooseCustomerListModeActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is the marker unbind checks to reject a repeated call.
   */
  protected T target;

  private View viewSelectedCustomers;

  private View viewConfirm;

  private View viewCancel;

  private View viewMapMode;

  private View viewCancelInput;

  @UiThread
  public VisitRouteChooseCustomerListModeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cetSearch'", ClearEditText.class);
    target.lvCustomers = Utils.findRequiredViewAsType(source, R.id.lv_customers, "field 'lvCustomers'", ClassicLoadMoreListView.class);
    // tv_selected_customers and tv_confirm are both fields and click sources, so a single lookup
    // feeds both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_selected_customers, "field 'tvSelectedCustomers' and method 'onClick'");
    target.tvSelectedCustomers = Utils.castView(view, R.id.tv_selected_customers, "field 'tvSelectedCustomers'", TextView.class);
    viewSelectedCustomers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel, map-mode and cancel-input views have no activity field, so only the reference
    // holding the listener is kept.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_mode, "method 'onClick'");
    viewMapMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_input, "method 'onClick'");
    viewCancelInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cetSearch = null;
    target.lvCustomers = null;
    target.tvSelectedCustomers = null;
    target.tvConfirm = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture target.
    viewSelectedCustomers.setOnClickListener(null);
    viewSelectedCustomers = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewMapMode.setOnClickListener(null);
    viewMapMode = null;
    viewCancelInput.setOnClickListener(null);
    viewCancelInput = null;

    this.target = null;
  }
}
