/*
 * Binds the views of an AuthorizeLoginActivity layout to the activity's fields and wires up their
 * clicks, and later undoes that binding. The constructor looks up each required view under source
 * and casts it where the activity needs a typed field. It keeps the two clickable views so that
 * unbind can detach their listeners, and it routes both clicks to target.onClick. unbind clears
 * the activity's fields, removes the listeners and drops the target, so a second call throws.
 */
package com.talnodex.scan.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class AuthorizeLoginActivity_ViewBinding<T extends AuthorizeLoginActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; null means the bindings are already
     * cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener that the constructor set.
     */
    private View closeView;
    private View authorizeLoginView;

    @UiThread
    public AuthorizeLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, and the quoted description is
        // used in that error message.
        View view = Utils.findRequiredView(source, AppResources.IdRes.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view, AppResources.IdRes.tv_close, "field 'tvClose'", TextView.class);
        this.closeView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views share target.onClick, so that method has to tell them apart
                // by view id.
                target.onClick(v);
            }
        });
        // No listener is set here, so this view is not stored for unbind.
        target.tvAuthorizeInvalidHint = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_authorize_invalid_hint, "field 'tvAuthorizeInvalidHint'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.bt_authorize_login, "field 'btAuthorizeLogin' and method 'onClick'");
        target.btAuthorizeLogin = Utils.castView(view, AppResources.IdRes.bt_authorize_login, "field 'btAuthorizeLogin'", Button.class);
        this.authorizeLoginView = view;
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
        T t = this.target;
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.tvClose = null;
            t.tvAuthorizeInvalidHint = null;
            t.btAuthorizeLogin = null;
            // The anonymous listener holds target, so removing it stops the view from keeping the
            // activity reachable.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.authorizeLoginView.setOnClickListener(null);
            this.authorizeLoginView = null;
            // With target null, any later unbind call takes the exception branch.
            this.target = null;
        }
    }
}
