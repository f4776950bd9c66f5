package com.talnodex.user.view.register;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.etPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
    target.ivShowOrHidePassword = finder.castView(view, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword'");
    view.setOnClickListener(new RegisterShowHidePasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = finder.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'");
    view.setOnClickListener(new RegisterRequestVerifyCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
    target.tvReadAgreement = finder.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'");
    view.setOnClickListener(new RegisterReadAgreementClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new RegisterCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new RegisterNextClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.ivShowOrHidePassword = null;
    target.tvRequestVerifyCode = null;
    target.tvReadAgreement = null;
  }
}
