/*
 * Finds the fragment's module RecyclerView in the inflated root and stores it in rvModuleList;
 * unbind clears the field, and a second unbind throws because target is already null.
 */
package com.talnodex.authority.enterprisefunctionmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class ModuleListFragment_ViewBinding<T extends ModuleListFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public ModuleListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted field name if the layout lacks this id or the view is not a
        // RecyclerView.
        target.rvModuleList = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.rv_module_list, "field 'rvModuleList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvModuleList = null;

        this.target = null;
    }
}
