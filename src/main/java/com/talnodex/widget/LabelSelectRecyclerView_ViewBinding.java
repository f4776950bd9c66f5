/*
 * Binds the target's view fields by id from a source view and clears them again on unbind. The
 * typed lookups fail if a view is missing or has the wrong type. unbind works once per binding; a
 * second call finds target null and throws.
 */
package com.talnodex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class LabelSelectRecyclerView_ViewBinding<T extends LabelSelectRecyclerView> implements Unbinder {
  protected T target;

  @UiThread
  public LabelSelectRecyclerView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, AppResources.IdRes.label_select_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_label, "field 'mTitleTv'", TextView.class);
    target.mDialogTv = Utils.findRequiredViewAsType(source, AppResources.IdRes.label_select_dialog, "field 'mDialogTv'", TextView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, AppResources.IdRes.label_select_sidebar, "field 'mSidebar'", SideBar.class);
    // Bound as a plain View, so unlike the lookups above its type is not checked.
    target.mEmptyView = Utils.findRequiredView(source, AppResources.IdRes.search_empty_container, "field 'mEmptyView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTitleTv = null;
    target.mDialogTv = null;
    target.mSidebar = null;
    target.mEmptyView = null;

    // Drops this binding's reference to the target once its fields are cleared.
    this.target = null;
  }
}
