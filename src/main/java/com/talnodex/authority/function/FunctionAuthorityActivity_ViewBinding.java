/*
 * Binds FunctionAuthorityActivity's annotated views and click handler. The constructor finds each
 * required view in source by id, casts it and assigns it to the target's field. For both labels it
 * adds a debounced listener that forwards to target.onClick. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind nulls every reference and works only once; a
 * second call throws.
 */
package com.talnodex.authority.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class FunctionAuthorityActivity_ViewBinding<T extends FunctionAuthorityActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View titleView;

    @UiThread
    public FunctionAuthorityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists or if it is not a RecyclerView; the description
        // string is used in that error message.
        target.rlFunctions = Utils.findRequiredViewAsType(source, AppResources.IdRes.rl_functions, "field 'rlFunctions'", RecyclerView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = Utils.castView(view, AppResources.IdRes.tv_back, "field 'tvBack'", TextView.class);
        // Kept so unbind can remove this listener later.
        backView = view;
        // The debouncing listener ignores clicks that arrive before the previous click's reset has
        // run, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, AppResources.IdRes.tv_title, "field 'tvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlFunctions = null;
        target.tvBack = null;
        target.tvTitle = null;

        // Clearing the listeners drops the anonymous classes that still capture target.
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;

        // Cleared last; this null is what the guard above checks.
        this.target = null;
    }
}
