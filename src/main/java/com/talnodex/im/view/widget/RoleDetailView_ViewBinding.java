/*
 * Fills and clears the grid field of a RoleDetailView. The constructor finds the required view by
 * id in the source view and casts it to ExpandGridView, and unbind nulls that field and the stored
 * target.
 */
package com.talnodex.im.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class RoleDetailView_ViewBinding<T extends RoleDetailView> implements Unbinder {
    protected T target;

    @UiThread
    public RoleDetailView_ViewBinding(T target, View source) {
        this.target = target;

        target.mAddedRoleGridView = Utils.findRequiredViewAsType(source, AppResources.IdRes.added_gridview, "field 'mAddedRoleGridView'", ExpandGridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAddedRoleGridView = null;

        this.target = null;
    }
}
