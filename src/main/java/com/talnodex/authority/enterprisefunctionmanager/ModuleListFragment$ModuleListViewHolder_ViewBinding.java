/*
 * Fills a module row holder's name text and switch image from the row view, and clears them again
 * on unbind; a missing or mistyped view fails at lookup with the quoted field name.
 */
package com.talnodex.authority.enterprisefunctionmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class ModuleListFragment$ModuleListViewHolder_ViewBinding<T extends ModuleListFragment.ModuleListViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ModuleListFragment$ModuleListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required, so the row layout must contain these ids.
        target.tvModuleName = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.tv_module_name, "field 'tvModuleName'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source,
                AppResources.IdRes.iv_switch, "field 'ivSwitch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvModuleName = null;
        target.ivSwitch = null;

        this.target = null;
    }
}
