/*
 * Binds the ViewPager field of ImageMessageListDetailActivity from the inflated view and clears it
 * on unbind. Unbinding is allowed once: a second call finds target already null and throws.
 */
package com.talnodex.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class ImageMessageListDetailActivity_ViewBinding<T extends ImageMessageListDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageMessageListDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the quoted field name if the view is missing or has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, AppResources.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
