package com.talnodex.user.view.login.loginByVerifyCode;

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
 * Binds the verify-code check screen's views and clicks; unbind may be called only once.
 */
public class CheckVerifyCodeActivity_ViewBinding<T extends CheckVerifyCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Views that get a click listener are held here so unbind can remove it, even when the target
   * has no field for them.
   */
  private View verifyCodeView;

  private View requestVerifyCodeView;

  private View imgVerifyCodeView;

  private View backView;

  private View nextView;

  /**
   * A missing id or a view of the wrong type throws during construction, naming the field in the
   * message.
   */
  @UiThread
  public CheckVerifyCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_verify_code, "field 'etVerifyCode'", EditText.class);
    View view;
    // One lookup serves both the tvVerifyCode field and its click listener.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    verifyCodeView = view;
    // Debounced, so a quick second tap is dropped and the click does not fire twice.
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
    // The back and next views only take clicks and have no target field.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
    backView = view;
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
   * Throws IllegalStateException if the bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.tvRequestVerifyCode = null;
    target.etImgVerifyCode = null;
    target.ivImgVerifyCode = null;

    // Removes the listeners, which capture the target, before the references are dropped.
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    requestVerifyCodeView.setOnClickListener(null);
    requestVerifyCodeView = null;
    imgVerifyCodeView.setOnClickListener(null);
    imgVerifyCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
