/*
 * Connects the password field and three clickable views of a verify-code login screen to the
 * target activity. Clickable views are kept in private fields so unbind() can later detach their
 * listeners. Each click goes through a debouncing listener to the target's onClick(View).
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class LoginByVerifyCodeActivity_ViewBinding<T extends LoginByVerifyCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove this view's listener; the same holds for the two fields
   * below.
   */
  private View showOrHidePasswordView;

  private View backView;

  private View completeView;

  @UiThread
  public LoginByVerifyCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call, throwing if the view is missing or of
    // another class.
    target.etPassword = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
    target.ivShowOrHidePassword = Utils.castView(view, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword'", ImageView.class);
    showOrHidePasswordView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks; the clicks that get
    // through reach doClick, which passes the clicked view to the target's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.bt_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPassword = null;
    target.ivShowOrHidePassword = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    showOrHidePasswordView.setOnClickListener(null);
    showOrHidePasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    this.target = null;
  }
}
