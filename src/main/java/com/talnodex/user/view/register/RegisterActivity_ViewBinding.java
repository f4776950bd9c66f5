package com.talnodex.user.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * Binds the registration screen: three text inputs, two verify-code inputs and six clickable
 * views.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View showOrHidePasswordView;

  private View requestVerifyCodeView;

  private View imgVerifyCodeView;

  private View verifyCodeView;

  private View cancelView;

  private View nextView;

  /**
   * Every view is required; a layout without any of these ids fails here rather than later.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_password, "field 'etPassword'", EditText.class);
    View view;
    // The show-or-hide toggle is both a field and a click source, so it is looked up once and
    // cast.
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
    target.ivShowOrHidePassword = Utils.castView(view, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword'", ImageView.class);
    showOrHidePasswordView = view;
    // Debounced so a rapid second tap is dropped; every clickable view routes to the single
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = Utils.castView(view, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
    requestVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etImgVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_img_verify_code, "field 'etImgVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_img_verify_code, "field 'ivImgVerifyCode' and method 'onClick'");
    target.ivImgVerifyCode = Utils.castView(view, AppResources.IdRes.iv_img_verify_code, "field 'ivImgVerifyCode'", ImageView.class);
    imgVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel and next views have no field on the target, so this binding holds the only
    // references used to detach them.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.bt_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Valid only once; target is set to null at the end, so a repeat call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.ivShowOrHidePassword = null;
    target.tvRequestVerifyCode = null;
    target.etImgVerifyCode = null;
    target.ivImgVerifyCode = null;
    target.tvVerifyCode = null;

    // Listeners are cleared before the references are dropped, because they capture the target.
    showOrHidePasswordView.setOnClickListener(null);
    showOrHidePasswordView = null;
    requestVerifyCodeView.setOnClickListener(null);
    requestVerifyCodeView = null;
    imgVerifyCodeView.setOnClickListener(null);
    imgVerifyCodeView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
