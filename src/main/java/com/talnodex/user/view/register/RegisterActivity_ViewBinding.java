/*
 * Binds a registration screen's phone, code and password fields and its clickable views to the
 * target activity. The constructor looks up each view by id, casts and stores those with target
 * fields, and attaches five listeners built from this binding and the target. unbind() clears the
 * six target fields and the target reference, and must be called only once.
 */
package com.talnodex.user.view.register;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // Lookup and cast are nested, so a missing id or a view of another class throws before any
    // later field is assigned.
    target.etPhoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.castView(Utils.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.castView(Utils.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'", EditText.class);
    // The show/hide image is both a stored field and a click source, so the same looked-up view is
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
    target.ivShowOrHidePassword = Utils.castView(view, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword'", ImageView.class);
    // Every listener here receives this binding and the target, so listeners are built per binding
    // rather than shared.
    view.setOnClickListener(new RegisterShowHidePasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = Utils.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
    view.setOnClickListener(new RegisterRequestVerifyCodeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
    target.tvReadAgreement = Utils.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'", TextView.class);
    view.setOnClickListener(new RegisterReadAgreementClickListener(this, target));
    // Cancel and next get listeners only; no target field refers to them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new RegisterCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new RegisterNextClickListener(this, target));
  }

  /**
   * Only fields on the target are cleared here; listeners set in the constructor stay on their
   * views.
   */
  @Override public void unbind() {
    T target = this.target;
    // A repeated call throws because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.ivShowOrHidePassword = null;
    target.tvRequestVerifyCode = null;
    target.tvReadAgreement = null;

    this.target = null;
  }
}
