package com.talnodex.user.view.login.loginByThirdPart;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds the activity's views and attaches a separate debounced click listener to each of the three
 * clickable views.
 */
public class BindPhoneNumberActivity$$ViewBinder<T extends com.talnodex.user.view.login.loginByThirdPart.BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    // findRequiredView fails if the id is missing from the layout; the description names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = finder.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'");
    view.setOnClickListener(new RequestVerifyCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_hint_text, "field 'tvHintText'");
    target.tvHintText = finder.castView(view, R.id.tv_hint_text, "field 'tvHintText'");
    view = finder.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'onClick'");
    target.btComplete = finder.castView(view, R.id.bt_complete, "field 'btComplete'");
    view.setOnClickListener(new CompleteBindClickListener(this, target));
    // tv_cancel gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new CancelBindClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the listeners on the views still hold the activity.
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvRequestVerifyCode = null;
    target.tvHintText = null;
    target.btComplete = null;
  }
}
