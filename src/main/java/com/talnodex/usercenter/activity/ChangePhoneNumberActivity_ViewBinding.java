/*
 * Binds ChangePhoneNumberActivity's three EditText fields and four clickable views to views under
 * source, and wires five clickable views to the single onViewClicked handler. Fields are set in
 * the constructor and cleared in unbind. The five private view fields exist so unbind can remove
 * the listeners. The back text has no field on the target, so its private field is the only
 * reference to it.
 */
package com.talnodex.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> implements Unbinder {
  protected T target;

  private View viewImgVerifyCode;

  private View viewRequestVerifyCode;

  private View viewFinish;

  private View viewVerifyCode;

  private View viewTopLeftText;

  /**
   * All five listeners call onViewClicked, so which view was tapped is carried only by the v
   * argument. A tap that arrives before the debounce reset from a previous tap is dropped.
   */
  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The EditTexts get no listeners; they are only looked up and stored. Any missing id still
    // throws at bind time.
    target.etImgVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_img_verify_code, "field 'etImgVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img_verify_code, "field 'ivImgVerifyCode' and method 'onViewClicked'");
    target.ivImgVerifyCode = Utils.castView(view, R.id.iv_img_verify_code, "field 'ivImgVerifyCode'", ImageView.class);
    viewImgVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneNumbers = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumbers'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onViewClicked'");
    target.tvRequestVerifyCode = Utils.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
    viewRequestVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onViewClicked'");
    target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    viewVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // top_left_text is looked up only for its click, and the description string names just the
    // method. The target has no field for it, so viewTopLeftText is the sole reference unbind can
    // use.
    view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onViewClicked'");
    viewTopLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the seven target fields, detaches all five listeners, then clears target. A repeated
   * call fails the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etImgVerifyCode = null;
    target.ivImgVerifyCode = null;
    target.etPhoneNumbers = null;
    target.tvRequestVerifyCode = null;
    target.btn_finish = null;
    target.tvVerifyCode = null;
    target.etVerifyCode = null;

    viewImgVerifyCode.setOnClickListener(null);
    viewImgVerifyCode = null;
    viewRequestVerifyCode.setOnClickListener(null);
    viewRequestVerifyCode = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    // Without this step the back view would keep its listener, and through it the activity,
    // because no target field ever pointed at that view.
    viewTopLeftText.setOnClickListener(null);
    viewTopLeftText = null;

    this.target = null;
  }
}
