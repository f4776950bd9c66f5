/*
 * Binds NoWorkListFragment's RecyclerView field from the inflated view and clears it again on
 * unbind; a second unbind call throws.
 */
package com.talnodex.report.empmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class NoWorkListFragment_ViewBinding<T extends NoWorkListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NoWorkListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if R.id.recycler_view is absent or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
