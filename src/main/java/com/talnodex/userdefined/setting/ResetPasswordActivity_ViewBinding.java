/*
 * Wires a ResetPasswordActivity to its layout. The constructor finds each required view under the
 * source view, stores it in the activity's fields and attaches debounced click listeners that
 * forward to the activity's handler methods. Every view that gets a listener is also kept in a
 * private field here, so unbind can later detach those listeners and null both the activity's
 * fields and its own references. The constructor runs once, on the UI thread, before any handler
 * can fire, and unbind may succeed only once after that.
 */
package com.talnodex.userdefined.setting;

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

/**
 * The generic bound lets a subclass of the activity use this binding. target is set in the
 * constructor and nulled by unbind, which is how a second unbind is detected.
 */
public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
   protected T target;
   /**
    * Each of these seven fields holds a view that got a click listener, kept only so unbind can
    * remove that listener.
    */
   private View viewTopLeftBtn;
   private View viewShowPassword;
   private View viewNextStep;
   private View viewRequestVerifyCode;
   private View viewImgVerifyCode;
   private View viewCallBack;
   private View viewVerifyCode;

   @UiThread
   public ResetPasswordActivity_ViewBinding(final T target, View source) {
      this.target = target;
      target.activityName = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'activityName'", TextView.class);
      target.topRightBtn = Utils.findRequiredViewAsType(source, R.id.top_right_btn, "field 'topRightBtn'", Button.class);
      target.accountNumText = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountNumText'", TextView.class);
      // A view that is both a field and a click target is found once untyped and then cast, so one
      // instance serves the field, the listener and the stored reference. castView throws if the
      // view is not an ImageView.
      View view = Utils.findRequiredView(source, R.id.show_password, "field 'show_password' and method 'switchPasswordVisibility'");
      target.show_password = Utils.castView(view, R.id.show_password, "field 'show_password'", ImageView.class);
      this.viewShowPassword = view;
      // DebouncingOnClickListener drops repeated clicks that arrive before the first one is
      // handled, so a quick double tap does not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.switchPasswordVisibility(clickedView);
         }
      });
      target.inputPassword = Utils.findRequiredViewAsType(source, R.id.splash_input_passwords, "field 'inputPassword'", EditText.class);
      view = Utils.findRequiredView(source, R.id.splash_next, "field 'nextStepBtn' and method 'nextBtnClick'");
      target.nextStepBtn = Utils.castView(view, R.id.splash_next, "field 'nextStepBtn'", Button.class);
      this.viewNextStep = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.nextBtnClick(clickedView);
         }
      });
      target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
      view = Utils.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'requestVerificationCode'");
      target.tvRequestVerifyCode = Utils.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
      this.viewRequestVerifyCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.requestVerificationCode(clickedView);
         }
      });
      target.etImgVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_img_verify_code, "field 'etImgVerifyCode'", EditText.class);
      view = Utils.findRequiredView(source, R.id.iv_img_verify_code, "field 'ivImgVerifyCode' and method 'imgVerifyCodeOnClick'");
      target.ivImgVerifyCode = Utils.castView(view, R.id.iv_img_verify_code, "field 'ivImgVerifyCode'", ImageView.class);
      this.viewImgVerifyCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            // Unlike the other handlers, this one takes no argument, so the clicked view is not
            // passed on.
            target.imgVerifyCodeOnClick();
         }
      });
      target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'showReceiveMethodDialog'");
      target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
      this.viewVerifyCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.showReceiveMethodDialog(clickedView);
         }
      });
      // The back button and the call-back view are bound only for clicks. The activity gets no
      // field for them, so unbind clears only their listeners.
      viewTopLeftBtn = view = Utils.findRequiredView(source, R.id.top_left_Btn, "method 'backBtnClick1'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.backBtnClick1(clickedView);
         }
      });
      this.viewCallBack = view = Utils.findRequiredView(source, R.id.top_activity_call_back, "method 'backBtnClick2'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.backBtnClick2(clickedView);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // Because target is nulled last, a second call hits this check and throws instead of
      // touching views that were already cleared.
      T target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.activityName = null;
         target.topRightBtn = null;
         target.accountNumText = null;
         target.show_password = null;
         target.inputPassword = null;
         target.nextStepBtn = null;
         target.etVerifyCode = null;
         target.tvRequestVerifyCode = null;
         target.etImgVerifyCode = null;
         target.ivImgVerifyCode = null;
         target.tvPhoneNumber = null;
         target.tvVerifyCode = null;
         // Removing the listeners drops the anonymous classes' hold on the activity, so views that
         // outlive it no longer call into it.
         this.viewShowPassword.setOnClickListener(null);
         this.viewShowPassword = null;
         this.viewNextStep.setOnClickListener(null);
         this.viewNextStep = null;
         this.viewRequestVerifyCode.setOnClickListener(null);
         this.viewRequestVerifyCode = null;
         this.viewImgVerifyCode.setOnClickListener(null);
         this.viewImgVerifyCode = null;
         this.viewVerifyCode.setOnClickListener(null);
         this.viewVerifyCode = null;
         this.viewTopLeftBtn.setOnClickListener(null);
         this.viewTopLeftBtn = null;
         this.viewCallBack.setOnClickListener(null);
         this.viewCallBack = null;
         this.target = null;
      }
   }
}
