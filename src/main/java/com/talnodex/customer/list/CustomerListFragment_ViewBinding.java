/*
 * ButterKnife binder that fills the fragment's annotated view fields from the inflated layout and
 * wires four clickable views to its onClick. Each lookup uses a required-view helper whose
 * description string names the field in the error raised when an id is missing or has the wrong
 * type. The clickable views are also held here so unbind can detach their listeners before it
 * nulls each bound field in the target and marks itself cleared.
 */
package com.talnodex.customer.list;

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
import com.talnodex.widget.QuickIndexBar;
import com.talnodex.widget.popMenu.DropDownMenu;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.melnykov.fab.FloatingActionButton;

public class CustomerListFragment_ViewBinding<T extends CustomerListFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View sortCustomerView;

  private View customerFilterView;

  private View quickTopView;

  private View floatingMenuView;

  @UiThread
  public CustomerListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_sort_customer, "field 'rlSortCustomer' and method 'onClick'");
    target.rlSortCustomer = Utils.castView(view, AppResources.IdRes.rl_sort_customer, "field 'rlSortCustomer'", RelativeLayout.class);
    sortCustomerView = view;
    // Routes clicks to target.onClick; ButterKnife's debouncing drops a repeat click that arrives
    // before the previous one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and type-checked in a single call.
    target.tvSort = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_sort, "field 'tvSort'", TextView.class);
    target.ivSortArrow = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_sort_arrow, "field 'ivSortArrow'", ImageView.class);
    target.llCustomContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_custom_container, "field 'llCustomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.rl_customer_filter, "field 'rlCustomerFilter' and method 'onClick'");
    target.rlCustomerFilter = Utils.castView(view, AppResources.IdRes.rl_customer_filter, "field 'rlCustomerFilter'", RelativeLayout.class);
    customerFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFilterCustomer = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_filter, "field 'tvFilterCustomer'", TextView.class);
    target.ivFilterIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_filter_icon, "field 'ivFilterIcon'", ImageView.class);
    target.flPullToRefreshContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.fl_pull_to_refresh_container, "field 'flPullToRefreshContainer'", PtrClassicDefaultFrameLayout.class);
    target.lvCustomerList = Utils.findRequiredViewAsType(source, AppResources.IdRes.lv_customer_list, "field 'lvCustomerList'", ClassicLoadMoreListView.class);
    target.tvSelectedChar = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_selected_char, "field 'tvSelectedChar'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_quick_top, "field 'tvQuickTop' and method 'onClick'");
    target.tvQuickTop = Utils.castView(view, AppResources.IdRes.tv_quick_top, "field 'tvQuickTop'", TextView.class);
    quickTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.qibIndexBar = Utils.findRequiredViewAsType(source, AppResources.IdRes.qib_index_bar, "field 'qibIndexBar'", QuickIndexBar.class);
    target.llEmptyContainer = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_empty_container, "field 'llEmptyContainer'", LinearLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.fab_floating_menu, "field 'fabFloatingMenu' and method 'onClick'");
    target.fabFloatingMenu = Utils.castView(view, AppResources.IdRes.fab_floating_menu, "field 'fabFloatingMenu'", FloatingActionButton.class);
    floatingMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ddmMenu = Utils.findRequiredViewAsType(source, AppResources.IdRes.ddm_menu, "field 'ddmMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the fragment's references to every view bound in the constructor.
    target.rlSortCustomer = null;
    target.tvSort = null;
    target.ivSortArrow = null;
    target.llCustomContainer = null;
    target.rlCustomerFilter = null;
    target.tvFilterCustomer = null;
    target.ivFilterIcon = null;
    target.flPullToRefreshContainer = null;
    target.lvCustomerList = null;
    target.tvSelectedChar = null;
    target.tvQuickTop = null;
    target.qibIndexBar = null;
    target.llEmptyContainer = null;
    target.tvEmptyText = null;
    target.fabFloatingMenu = null;
    target.ddmMenu = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the target.
    sortCustomerView.setOnClickListener(null);
    sortCustomerView = null;
    customerFilterView.setOnClickListener(null);
    customerFilterView = null;
    quickTopView.setOnClickListener(null);
    quickTopView = null;
    floatingMenuView.setOnClickListener(null);
    floatingMenuView = null;

    this.target = null;
  }
}
