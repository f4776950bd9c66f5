package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

/**
 * Binds views and wires click listeners to target.onClick; every view here is required, so a
 * missing id fails during binding.
 */
public class LoginInputPasswordActivity$$ViewBinder<T extends LoginInputPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onClick'");

        target.ivUserHeader = (ImageView) finder.castView(view, R.id.iv_user_header, "field 'ivUserHeader'");
        // DebouncingOnClickListener drops rapid repeat clicks, which matters for the debug tap
        // counter, since taps the listener drops never reach countDebugTap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");

        target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");

        target.viewPasswordLine = (View) finder.findRequiredView(source, R.id.view_password_line, "field 'viewPasswordLine'");

        view = (View) finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");

        target.ivWechat = (ImageView) finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");

        target.ivSina = (ImageView) finder.castView(view, R.id.iv_sina, "field 'ivSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");

        target.ivQq = (ImageView) finder.castView(view, R.id.iv_qq, "field 'ivQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");

        target.btLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tv_more and the captcha link only get click handling; they are not stored as fields.
        view = (View) finder.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_login_by_captcha, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the stored field references; the listeners stay attached to the views.
        target.ivUserHeader = null;
        target.tvUserName = null;
        target.etPassword = null;
        target.viewPasswordLine = null;
        target.ivWechat = null;
        target.ivSina = null;
        target.ivQq = null;
        target.btLogin = null;
    }
}
