/*
 * Binds the title bar, role detail view and role edit view of a RoleEditActivity from its root
 * view, and clears those fields again on unbind.
 */
package com.talnodex.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.im.view.widget.RoleDetailView;
import com.talnodex.im.view.widget.RoleEditView;
import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.mgm.AppResources;

public class RoleEditActivity_ViewBinding<T extends RoleEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoleEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately if the view is missing or has another type, so a layout
    // without one of these ids cannot produce a half-bound activity.
    target.mTitleBar = Utils.findRequiredViewAsType(source, AppResources.IdRes.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mRoleDetailView = Utils.findRequiredViewAsType(source, AppResources.IdRes.detail_container, "field 'mRoleDetailView'", RoleDetailView.class);
    target.mRoleEditView = Utils.findRequiredViewAsType(source, AppResources.IdRes.edit_container, "field 'mRoleEditView'", RoleEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding, because the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRoleDetailView = null;
    target.mRoleEditView = null;

    this.target = null;
  }
}
