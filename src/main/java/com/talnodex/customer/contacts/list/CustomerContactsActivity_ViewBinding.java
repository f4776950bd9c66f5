/*
 * Connects the contacts screen to its layout: the five annotated fields are filled from the source
 * view, and the back, create and search buttons are routed to the screen's onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and detaching the click
 * listeners, and can run only once.
 */
package com.talnodex.customer.contacts.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

public class CustomerContactsActivity_ViewBinding<T extends CustomerContactsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listeners from the same views.
   */
  private View topLeftButton;
  private View topRightButton;
  private View searchButton;

  @UiThread
  public CustomerContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails immediately with the quoted field name if the layout lacks the id
    // or the view has a different type.
    target.mSideBarView = Utils.findRequiredViewAsType(source, AppResources.id.sidrbar, "field 'mSideBarView'", SideBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, AppResources.id.tv_center, "field 'tvCenter'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, AppResources.id.listview, "field 'listview'", ClassicLoadMoreListView.class);
    target.listview_ptr = Utils.findRequiredViewAsType(source, AppResources.id.listview_ptr, "field 'listview_ptr'", PtrClassicDefaultFrameLayout.class);
    target.tvStickyHeader = Utils.findRequiredViewAsType(source, AppResources.id.tv_sticky_header, "field 'tvStickyHeader'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, AppResources.id.top_left_imgBtn, "method 'onClick'");
    topLeftButton = view;
    // The debouncing listener drops clicks that arrive too soon after the previous one, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.top_right, "method 'onClick'");
    topRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.im_search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, since the views have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSideBarView = null;
    target.tvCenter = null;
    target.listview = null;
    target.listview_ptr = null;
    target.tvStickyHeader = null;

    topLeftButton.setOnClickListener(null);
    topLeftButton = null;
    topRightButton.setOnClickListener(null);
    topRightButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;

    this.target = null;
  }
}
