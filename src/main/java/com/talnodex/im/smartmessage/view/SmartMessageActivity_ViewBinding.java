/*
 * Binds SmartMessageActivity's two view fields. The constructor looks up each view by id in source
 * and assigns it to the target. unbind clears both fields and the target, and a second call
 * throws.
 */
package com.talnodex.im.smartmessage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.mgm.R;

public class SmartMessageActivity_ViewBinding<T extends SmartMessageActivity> implements Unbinder {
  /**
   * Holds the Activity until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SmartMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of another
    // type; the string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target reference is already gone by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mViewPager = null;

    this.target = null;
  }
}
