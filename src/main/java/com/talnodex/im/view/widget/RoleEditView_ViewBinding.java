/*
 * Fills and clears the two grid fields of a RoleEditView. The constructor looks up each required
 * view by id and casts it to GridView. unbind nulls both fields and then the target, so it may be
 * called only once.
 */
package com.talnodex.im.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class RoleEditView_ViewBinding<T extends RoleEditView> implements Unbinder {
    protected T target;

    @UiThread
    public RoleEditView_ViewBinding(T target, View source) {
        this.target = target;

        target.mAddedRoleGridView = Utils.findRequiredViewAsType(source, AppResources.IdRes.added_gridview, "field 'mAddedRoleGridView'", GridView.class);
        // Both lookups must succeed. The library call fails if a required id is missing from the
        // source view.
        target.mToAddRoleGridView = Utils.findRequiredViewAsType(source, AppResources.IdRes.to_add_gridview, "field 'mToAddRoleGridView'", GridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This check makes a repeated unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAddedRoleGridView = null;
        target.mToAddRoleGridView = null;

        this.target = null;
    }
}
