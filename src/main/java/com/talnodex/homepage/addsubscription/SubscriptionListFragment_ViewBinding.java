/*
 * Connects SubscriptionListFragment's rvSubscriptionList and llEmptyView fields to the matching
 * views inside a source view through ButterKnife, and clears both fields again when unbind is
 * called.
 */
package com.talnodex.homepage.addsubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.homepage.widget.recyclerview.WrapRecyclerView;
import com.talnodex.mgm.AppResources;

public class SubscriptionListFragment_ViewBinding<T extends SubscriptionListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubscriptionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so both views must exist in the layout passed as source.
    target.rvSubscriptionList = Utils.findRequiredViewAsType(source, AppResources.IdRes.rv_subscription_list, "field 'rvSubscriptionList'", WrapRecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind call finds it already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSubscriptionList = null;
    target.llEmptyView = null;

    this.target = null;
  }
}
