package com.talnodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * Binds role views and the role container's click to editRole on the fragment.
 */
public class ContactInfoFragment_ViewBinding<T extends ContactInfoFragment> implements Unbinder {
    protected T target;

    private View roleContainerView;

    @UiThread
    public ContactInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRoleDetailTextView = Utils.findRequiredViewAsType(source, AppResources.IdRes.role_detail, "field 'mRoleDetailTextView'", TextView.class);
        target.mRoleEditView = Utils.findRequiredView(source, AppResources.IdRes.role_edit, "field 'mRoleEditView'");
        // The container is kept only for its click listener; no field on the fragment receives it,
        // so unbind() clears only the listener and this reference.
        roleContainerView = Utils.findRequiredView(source, AppResources.IdRes.role_container, "method 'editRole'");
        ((View)roleContainerView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editRole(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind(), since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoleDetailTextView = null;
        target.mRoleEditView = null;

        ((View)roleContainerView).setOnClickListener(null);
        roleContainerView = null;
        this.target = null;
    }
}
