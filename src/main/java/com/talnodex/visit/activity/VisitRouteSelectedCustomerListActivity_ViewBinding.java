/*
 * Connects the activity's views at bind time. It assigns the customer ListView to the activity's
 * field and sends debounced clicks on the back view to the activity's onClick. unbind undoes both
 * steps, and a second call fails.
 */
package com.talnodex.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class VisitRouteSelectedCustomerListActivity_ViewBinding<T extends VisitRouteSelectedCustomerListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public VisitRouteSelectedCustomerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a ListView, and the quoted text names
    // the field in that error.
    target.lvCustomers = Utils.findRequiredViewAsType(source, AppResources.IdRes.lv_customers, "field 'lvCustomers'", ListView.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a burst of repeat taps, so onBackClicked is not run several
    // times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCustomers = null;

    // The listener is cleared so the back view no longer holds on to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
