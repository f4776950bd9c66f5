/*
 * Connects the subscription screen to its layout. The constructor looks up the title, tab strip,
 * pager and empty view and stores them in the activity's fields, and it routes clicks on the back
 * and confirm views to onViewClicked. unbind reverses this by clearing the fields and removing
 * both click listeners, and it can run only once.
 */
package com.talnodex.homepage.addsubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class AddSubscriptionActivity_ViewBinding<T extends AddSubscriptionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View viewTvBack;

  private View viewTvConfirm;

  @UiThread
  public AddSubscriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
    target.tlSubscriptionTabs = Utils.findRequiredViewAsType(source, AppResources.IdRes.tl_subscription_tabs, "field 'tlSubscriptionTabs'", TabLayout.class);
    target.vpSubscriptionPages = Utils.findRequiredViewAsType(source, AppResources.IdRes.vp_subscription_pages, "field 'vpSubscriptionPages'", ViewPager.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    // The same local variable is reused for each clickable view before the view is stored in its
    // own field.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked. The clicked view is
    // handed on so the activity can tell back from confirm by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // On a second call target is already null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tlSubscriptionTabs = null;
    target.vpSubscriptionPages = null;
    target.llEmptyView = null;

    // Removing the listeners drops the views' references to the listener objects, which in turn
    // hold the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
