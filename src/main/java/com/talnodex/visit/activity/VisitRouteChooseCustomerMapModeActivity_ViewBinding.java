/*
 * Binds the views of VisitRouteChooseCustomerMapModeActivity and routes their clicks to its single
 * onClick. The constructor finds each required view in the given root and assigns it to the
 * target's field. For the six clickable views it also keeps the view here and installs a
 * DebouncingOnClickListener that calls target.onClick. unbind undoes this by nulling the target's
 * fields, removing each listener and clearing the stored views; a second call throws
 * IllegalStateException because target is already null.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

/**
 * {@link VisitRouteChooseCustomerMapModeActivity} 的视图绑定。
 */
public class VisitRouteChooseCustomerMapModeActivity_ViewBinding<T extends VisitRouteChooseCustomerMapModeActivity> implements Unbinder {
  /**
   * Activity being bound; null once unbind has run, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View llCustomerCardListener;

  private View tvSelectedCustomersListener;

  private View tvConfirmListener;

  private View tvBackListener;

  private View tvListModeListener;

  private View ivCustomerFilterListener;

  @UiThread
  public VisitRouteChooseCustomerMapModeActivity_ViewBinding(final T target,
      View view) {
    this.target = target;

    View view2;
    // findRequiredViewAsType fails if the id is missing or of the wrong type; the quoted text
    // names the field in that error.
    target.flMapViewContainer = Utils.findRequiredViewAsType(view, R.id.fl_map_view_container, "field 'flMapViewContainer'", FrameLayout.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(view, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(view, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerFollowers = Utils.findRequiredViewAsType(view, R.id.tv_customer_followers, "field 'tvCustomerFollowers'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast for the field, stored,
    // and then given a listener.
    view2 = Utils.findRequiredView(view, R.id.ll_customer_card, "field 'llCustomerCard' and method 'onClick'");
    target.llCustomerCard = Utils.castView(view2, R.id.ll_customer_card, "field 'llCustomerCard'", LinearLayout.class);
    llCustomerCardListener = view2;
    // The debouncing listener passes the clicked view to the activity's onClick, which dispatches
    // by id.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_selected_customers, "field 'tvSelectedCustomers' and method 'onClick'");
    target.tvSelectedCustomers = Utils.castView(view2, R.id.tv_selected_customers, "field 'tvSelectedCustomers'", TextView.class);
    tvSelectedCustomersListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCustomerSelection = Utils.findRequiredViewAsType(view, R.id.iv_customer_selection, "field 'ivCustomerSelection'", ImageView.class);
    view2 = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view2, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, list-mode and filter views only get listeners; the activity has no fields for them.
    view2 = Utils.findRequiredView(view, R.id.tv_back, "method 'onClick'");
    tvBackListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_list_mode, "method 'onClick'");
    tvListModeListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.iv_customer_filter, "method 'onClick'");
    ivCustomerFilterListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.flMapViewContainer = null;
    target.tvCustomerName = null;
    target.tvCustomerAddress = null;
    target.tvCustomerFollowers = null;
    target.llCustomerCard = null;
    target.tvSelectedCustomers = null;
    target.ivCustomerSelection = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the target.
    llCustomerCardListener.setOnClickListener(null);
    llCustomerCardListener = null;
    tvSelectedCustomersListener.setOnClickListener(null);
    tvSelectedCustomersListener = null;
    tvConfirmListener.setOnClickListener(null);
    tvConfirmListener = null;
    tvBackListener.setOnClickListener(null);
    tvBackListener = null;
    tvListModeListener.setOnClickListener(null);
    tvListModeListener = null;
    ivCustomerFilterListener.setOnClickListener(null);
    ivCustomerFilterListener = null;

    this.target = null;
  }
}
