/*
 * Binds the views of a phone-number binding screen to fields of the target activity through Butter
 * Knife's Unbinder contract. The constructor looks up each view by id in source, casts it, stores
 * it on the target, and gives three of the views listeners built from this binding and the target.
 * unbind() undoes the field assignments and may run only once.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Button;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class BindPhoneNumberActivity_ViewBinding<T extends com.talnodex.user.view.login.loginByThirdPart.BindPhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source, and each cast throws if the view is not
   * the expected class; the quoted text names the field or method in that error.
   */
  public BindPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = Utils.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
    // The same local view is reused, so the listener attaches to the view just found for
    // tvRequestVerifyCode before the variable moves on.
    view.setOnClickListener(new RequestVerifyCodeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_hint_text, "field 'tvHintText'");
    target.tvHintText = Utils.castView(view, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'onClick'");
    target.btComplete = Utils.castView(view, R.id.bt_complete, "field 'btComplete'", Button.class);
    view.setOnClickListener(new CompleteBindClickListener(this, target));
    // The cancel view only gets a listener, so no target field holds it and unbind() has nothing
    // of it to clear.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new CancelBindClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call fails here because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvRequestVerifyCode = null;
    target.tvHintText = null;
    target.btComplete = null;

    this.target = null;
  }
}
