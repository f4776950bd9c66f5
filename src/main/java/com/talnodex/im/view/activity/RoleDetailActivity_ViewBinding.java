/*
 * Binds the title bar and detail view fields of RoleDetailActivity and clears them on unbind.
 * Unbinding works once; a second call throws because target is already null.
 */
package com.talnodex.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.im.view.widget.RoleDetailView;
import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.mgm.AppResources;

public class RoleDetailActivity_ViewBinding<T extends RoleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the view is missing or of another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, AppResources.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mRoleDetailView = Utils.findRequiredViewAsType(source, AppResources.id.detail_container, "field 'mRoleDetailView'", RoleDetailView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first is what makes a repeated unbind fail here rather than write to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRoleDetailView = null;
  }
}
