/*
 * Connects VIPListActivity to its layout: finds the five views by id, puts them in the activity's
 * fields, and sends clicks on back, sort and search to doBack, onSortClick and onSearchClick. Each
 * click goes through a DebouncingOnClickListener, which drops a second click that comes too fast.
 * The clicked views are kept in fields so that unbind can remove their listeners, then clear the
 * activity's fields and its own target.
 */
package com.talnodex.customer.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources.IdRes;
import com.talnodex.visit.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.talnodex.widget.VerticalDrawerLayout;

public class VIPListActivity_ViewBinding<T extends VIPListActivity> implements Unbinder {
  protected T target;

  /**
   * The three fields below keep the clickable views so their listeners can be removed in unbind.
   */
  private View view2131493054;

  private View view2131493072;

  private View view2131493074;

  @UiThread
  public VIPListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.tv_sort = Utils.findRequiredViewAsType(source, IdRes.tv_sort, "field 'tv_sort'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, IdRes.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, IdRes.swipe_target, "field 'listView'", RecyclerView.class);
    target.layout_drawer = Utils.findRequiredViewAsType(source, IdRes.layout_drawer, "field 'layout_drawer'", VerticalDrawerLayout.class);
    target.emptyView = Utils.findRequiredView(source, IdRes.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, IdRes.top_left_text, "method 'doBack'");
    view2131493054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btn_sort, "method 'onSortClick'");
    view2131493072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btn_search, "method 'onSearchClick'");
    view2131493074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_sort = null;
    target.swipeToLoadLayout = null;
    target.listView = null;
    target.layout_drawer = null;
    target.emptyView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131493054.setOnClickListener(null);
    view2131493054 = null;
    view2131493072.setOnClickListener(null);
    view2131493072 = null;
    view2131493074.setOnClickListener(null);
    view2131493074 = null;

    this.target = null;
  }
}
