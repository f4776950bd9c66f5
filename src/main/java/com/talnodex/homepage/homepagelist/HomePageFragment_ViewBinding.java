/*
 * Wires HomePageFragment's bound fields to views in the inflated layout and routes taps on the
 * setting and report texts to onViewClicked. Both clicked views are kept in fields so unbind can
 * detach their listeners and drop the references, leaving every bound field on the fragment null.
 */
package com.talnodex.homepage.homepagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View settingView;

  private View reportView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a layout without tv_setting fails with
    // an error that shows what needed it.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, AppResources.IdRes.tv_setting, "field 'tvSetting'", TextView.class);
    settingView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives right after another, so a
    // quick double tap starts the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, AppResources.IdRes.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, AppResources.IdRes.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.bgCover = Utils.findRequiredView(source, AppResources.IdRes.bg_cover, "field 'bgCover'");
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, AppResources.IdRes.tv_report, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSetting = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.bgCover = null;
    target.tvReport = null;

    // Removing the listeners stops these views from calling back into the fragment after it has
    // been unbound.
    settingView.setOnClickListener(null);
    settingView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    this.target = null;
  }
}
