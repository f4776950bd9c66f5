/*
 * Binds a pre-registration phone check screen to its activity. The constructor stores the register
 * button, the phone input and a divider view on the target. It keeps the register, login and
 * join-enterprise views privately and gives each a debouncing listener that forwards to the
 * target's onClick(View). unbind() clears the target fields, detaches and drops those listeners,
 * then clears target.
 */
package com.talnodex.user.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CheckPhoneNumberStatusBeforeNormalRegisterActivity_ViewBinding<T extends CheckPhoneNumberStatusBeforeNormalRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields exist so unbind() can reach the clicked views and remove their listeners.
   */
  private View registerView;

  private View loginView;

  private View joinExistEnterpriseView;

  @UiThread
  public CheckPhoneNumberStatusBeforeNormalRegisterActivity_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    // The register button is both a target field and a click source, so one lookup serves both the
    // cast and the listener.
    view = Utils.findRequiredView(source, AppResources.IdRes.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, AppResources.IdRes.bt_register, "field 'btRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    // viewLine is typed as plain View, so no cast is needed and any view class with that id is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, AppResources.IdRes.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_login, "method 'onClick'");
    loginView = view;
    // The login and join-enterprise views share the same onClick target as register, so onClick
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.tv_join_exist_enterprise, "method 'onClick'");
    joinExistEnterpriseView = view;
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
    // Calling unbind() twice throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btRegister = null;
    target.etInputPhoneNumber = null;
    target.viewLine = null;

    // Listener removal relies on the constructor having run fully, since these fields are null
    // otherwise.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    joinExistEnterpriseView.setOnClickListener(null);
    joinExistEnterpriseView = null;

    this.target = null;
  }
}
