package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Binds the five fields and wires seven click targets to onClick; every view is required, so a
 * layout lacking any of these ids fails at bind time.
 */
public class LoginInputPhoneNumberPasswordActivity$$ViewBinder<T extends LoginInputPhoneNumberPasswordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.view_username_line, "field 'viewUsernameLine'");
    target.viewUsernameLine = view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.view_password_line, "field 'viewPasswordLine'");
    target.viewPasswordLine = view;
    // The login button is both a field and a click target, hence the combined description used in
    // the error message.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new PhoneActivityClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.tv_login_by_captcha, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.iv_sina, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.iv_user_header, "method 'onClick'");
    view.setOnClickListener(new LoginPasswordClickListener(this, target));
  }

  /**
   * Only field references are cleared; click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.viewUsernameLine = null;
    target.etPassword = null;
    target.viewPasswordLine = null;
    target.btLogin = null;
  }
}
