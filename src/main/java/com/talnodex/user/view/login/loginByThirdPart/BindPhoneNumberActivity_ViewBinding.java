package com.talnodex.user.view.login.loginByThirdPart;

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

import com.talnodex.mgm.AppResources;

/**
 * Binds the activity's views and click handlers; one instance serves one target and is meant to be
 * unbound once, on the UI thread.
 */
public class BindPhoneNumberActivity_ViewBinding<T extends BindPhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; the target field typed as a TextView is cleared
   * separately.
   */
  private View requestVerifyCodeView;

  private View completeView;

  private View imgVerifyCodeView;

  private View verifyCodeView;

  private View cancelView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    View view;
    // The same view both fills a field and receives clicks, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
    target.tvRequestVerifyCode = Utils.castView(view, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
    requestVerifyCodeView = view;
    // The debouncing listener drops taps that arrive too close together, so a double tap does not
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five views route to the one onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.bt_complete, "field 'btComplete' and method 'onClick'");
    target.btComplete = Utils.castView(view, AppResources.IdRes.bt_complete, "field 'btComplete'", Button.class);
    completeView = view;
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
    target.etVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel view has no field on the target, so this binding holds the only reference used to
    // detach it.
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is set to null at the end of the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNumber = null;
    target.tvRequestVerifyCode = null;
    target.btComplete = null;
    target.etImgVerifyCode = null;
    target.ivImgVerifyCode = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;

    // Detaching the listeners drops the anonymous classes that capture the target, so the views no
    // longer hold the activity.
    requestVerifyCodeView.setOnClickListener(null);
    requestVerifyCodeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    imgVerifyCodeView.setOnClickListener(null);
    imgVerifyCodeView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
