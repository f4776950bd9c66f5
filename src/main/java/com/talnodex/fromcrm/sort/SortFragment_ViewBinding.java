/*
 * Looks up the list view in the fragment's inflated layout and assigns it to the fragment's
 * listView field, then clears that field again on unbind.
 */
package com.talnodex.fromcrm.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class SortFragment_ViewBinding<T extends SortFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SortFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, AppResources.IdRes.list_view, "field 'listView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
