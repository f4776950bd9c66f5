/*
 * Connects HomePageReportFragment's seven view fields to views in a root layout and clears them
 * again. The constructor looks up each view by id and expected type. unbind nulls every field and
 * then the target, so the fragment no longer holds the views.
 */
package com.talnodex.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class HomePageReportFragment_ViewBinding<T extends HomePageReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type. The layout must therefore contain all seven views.
    target.tvTop = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_top, "field 'tvTop'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_middle_left, "field 'tvMiddleLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvMiddleBottom = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_middle_bottom, "field 'tvMiddleBottom'", TextView.class);
    target.tvMiddleRight = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_middle_right, "field 'tvMiddleRight'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, AppResources.ViewIds.tv_bottom, "field 'tvBottom'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, AppResources.ViewIds.fl_progress, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTop = null;
    target.tvMiddleLeft = null;
    target.tvMiddle = null;
    target.tvMiddleBottom = null;
    target.tvMiddleRight = null;
    target.tvBottom = null;
    target.flProgress = null;

    // Dropping the target marks this binding as used up.
    this.target = null;
  }
}
