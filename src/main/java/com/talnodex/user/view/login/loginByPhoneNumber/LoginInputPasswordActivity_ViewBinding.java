package com.talnodex.user.view.login.loginByPhoneNumber;

import android.widget.TextView;
import android.widget.EditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

/**
 * Binds views and wires click listeners to target.onClick; every view here is required, so a
 * missing id fails during binding.
 */
public class LoginInputPasswordActivity_ViewBinding<T extends LoginInputPasswordActivity> implements Unbinder {
    protected T target;


    public LoginInputPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onClick'");

        target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, which matters for the debug tap
        // counter, since taps the listener drops never reach countDebugTap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'", TextView.class);

        target.etPassword = Utils.castView(Utils.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'", EditText.class);

        target.viewPasswordLine = Utils.findRequiredView(source, R.id.view_password_line, "field 'viewPasswordLine'");

        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");

        target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");

        target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");

        target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");

        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tv_more and the captcha link only get click handling; they are not stored as fields.
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_by_captcha, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Instrumented
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears only the stored field references; the listeners stay attached to the views.
        target.ivUserHeader = null;
        target.tvUserName = null;
        target.etPassword = null;
        target.viewPasswordLine = null;
        target.ivWechat = null;
        target.ivSina = null;
        target.ivQq = null;
        target.btLogin = null;

        this.target = null;
    }
}
