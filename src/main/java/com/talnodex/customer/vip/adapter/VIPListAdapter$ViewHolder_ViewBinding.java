/*
 * Looks up the name and dynamic TextViews in one row view and puts them in the holder's fields;
 * unbind sets them back to null. The lookups throw if either id is missing, and a second unbind
 * throws because target is already cleared.
 */
package com.talnodex.customer.vip.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources.IdRes;

public class VIPListAdapter$ViewHolder_ViewBinding<T extends VIPListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VIPListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, IdRes.tv_name, "field 'name'", TextView.class);
    target.dynamc = Utils.findRequiredViewAsType(source, IdRes.tv_dynamic, "field 'dynamc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.dynamc = null;

    this.target = null;
  }
}
