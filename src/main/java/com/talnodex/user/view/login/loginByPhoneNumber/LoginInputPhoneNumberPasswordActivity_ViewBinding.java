package com.talnodex.user.view.login.loginByPhoneNumber;

import android.widget.EditText;
import android.widget.Button;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the five fields and wires seven click targets to onClick; every view is required, so a
 * layout lacking any of these ids fails at bind time.
 */
public class LoginInputPhoneNumberPasswordActivity_ViewBinding<T extends LoginInputPhoneNumberPasswordActivity> implements Unbinder {
  protected T target;

  public LoginInputPhoneNumberPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_username_line, "field 'viewUsernameLine'");
    target.viewUsernameLine = view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_password_line, "field 'viewPasswordLine'");
    target.viewPasswordLine = view;
    // The login button is both a field and a click target, hence the combined description used in
    // the error message.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view.setOnClickListener(new PhoneActivityLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_login_by_captcha, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityCaptchaLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityWechatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityQqClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_sina, "method 'onClick'");
    view.setOnClickListener(new PhoneActivitySinaClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_user_header, "method 'onClick'");
    view.setOnClickListener(new PhoneActivityUserHeaderClickListener(this, target));
  }

  /**
   * Only field references are cleared; click listeners stay attached to their views.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhoneNumber = null;
    target.viewUsernameLine = null;
    target.etPassword = null;
    target.viewPasswordLine = null;
    target.btLogin = null;

    this.target = null;
  }
}
