/*
 * Binds AuthorizeLoginActivity's views by id. bind looks up each required view, assigns it to the
 * matching field of the target, and attaches click listeners to the close text and the login
 * button; unbind clears those fields.
 */
package com.talnodex.scan.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class AuthorizeLoginActivity$$ViewBinder<T extends AuthorizeLoginActivity> implements ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout lacks the id, and the quoted description is what
        // its error message names.
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        view.setOnClickListener(new AuthorizeLoginCloseClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_authorize_invalid_hint, "field 'tvAuthorizeInvalidHint'");
        target.tvAuthorizeInvalidHint = finder.castView(view, R.id.tv_authorize_invalid_hint, "field 'tvAuthorizeInvalidHint'");
        view = finder.findRequiredView(source, R.id.bt_authorize_login, "field 'btAuthorizeLogin' and method 'onClick'");
        target.btAuthorizeLogin = finder.castView(view, R.id.bt_authorize_login, "field 'btAuthorizeLogin'");
        view.setOnClickListener(new AuthorizeLoginButtonClickListener(this, target));
    }

    public void unbind(T target) {
        target.tvClose = null;
        target.tvAuthorizeInvalidHint = null;
        // Only the fields are nulled here; the listeners set in bind stay attached to the views.
        target.btAuthorizeLogin = null;
    }
}
