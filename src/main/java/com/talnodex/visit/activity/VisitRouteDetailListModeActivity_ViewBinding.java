/*
 * Connects VisitRouteDetailListModeActivity's bound fields and its onClick handler to views in the
 * inflated layout. The constructor looks up each id as a required view and casts it to the field's
 * type. It also gives the five clickable views a listener that forwards to target.onClick. A
 * missing id or a wrong type fails at bind time with the quoted field description. unbind clears
 * every field and listener, and it may run only once.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;

public class VisitRouteDetailListModeActivity_ViewBinding<T extends VisitRouteDetailListModeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are held here so unbind can detach their listeners. The back and history
   * views have no field on the activity and are reachable only through these references.
   */
  private View mapPictureView;
  private View newVisitView;
  private View menuView;
  private View backView;
  private View historyView;
  /**
   * Must run on the UI thread. It writes the activity's view fields directly, so the activity's
   * layout must already be set.
   */
  @UiThread
  public VisitRouteDetailListModeActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // Fails when the id is missing or the view is not a TextView, and the error names this field.
    target.tvTitle = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVisitRouteName = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_visit_route_name, "field 'tvVisitRouteName'", TextView.class);
    target.tvVisitOrder = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_visit_order, "field 'tvVisitOrder'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvUsers = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_users, "field 'tvUsers'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, AppResources.IdRes.tv_description, "field 'tvDescription'", TextView.class);
    // Views that are both fields and click targets are found once, cast for the field and given
    // the listener. The description names both, so a failure points at each use.
    View view1 = Utils.findRequiredView(view, AppResources.IdRes.iv_map_picture, "field 'ivMapPicture' and method 'onClick'");
    target.ivMapPicture = Utils.castView(view1, AppResources.IdRes.iv_map_picture, "field 'ivMapPicture'", ImageView.class);
    mapPictureView = view1;
    // Dropping rapid repeat clicks keeps a double tap from reaching onClick twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCustomerListInfo = Utils.findRequiredViewAsType(view, AppResources.IdRes.customer_list_info, "field 'tvCustomerListInfo'", TextView.class);
    target.lvCustomers = Utils.findRequiredViewAsType(view, AppResources.IdRes.lv_customers, "field 'lvCustomers'", ListViewInScrollView.class);
    target.viewHistoryDivider = Utils.findRequiredView(view, AppResources.IdRes.view_history_divider, "field 'viewHistoryDivider'");
    target.lvVisitHistory = Utils.findRequiredViewAsType(view, AppResources.IdRes.lv_visit_history, "field 'lvVisitHistory'", ListViewInScrollView.class);
    View view2 = Utils.findRequiredView(view, AppResources.IdRes.tv_new_visit, "field 'tvNewVisit' and method 'onClick'");
    target.tvNewVisit = Utils.castView(view2, AppResources.IdRes.tv_new_visit, "field 'tvNewVisit'", TextView.class);
    newVisitView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view3 = Utils.findRequiredView(view, AppResources.IdRes.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view3, AppResources.IdRes.iv_menu, "field 'ivMenu'", ImageView.class);
    menuView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Used only for its click, so it is found but never cast or stored on the activity.
    View view4 = Utils.findRequiredView(view, AppResources.IdRes.tv_back, "method 'onClick'");
    backView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view5 = Utils.findRequiredView(view, AppResources.IdRes.rl_history, "method 'onClick'");
    historyView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set by the constructor, so the activity holds no views after unbinding.
    target.tvTitle = null;
    target.tvVisitRouteName = null;
    target.tvVisitOrder = null;
    target.tvDepartment = null;
    target.tvUsers = null;
    target.tvDescription = null;
    target.ivMapPicture = null;
    target.tvCustomerListInfo = null;
    target.lvCustomers = null;
    target.viewHistoryDivider = null;
    target.lvVisitHistory = null;
    target.tvNewVisit = null;
    target.ivMenu = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding closures.
    mapPictureView.setOnClickListener(null);
    mapPictureView = null;
    newVisitView.setOnClickListener(null);
    newVisitView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
    historyView.setOnClickListener(null);
    historyView = null;

    this.target = null;
  }
}
