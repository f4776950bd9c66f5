/*
 * Connects the check-phone activity to its layout. bind looks up each required view in the source
 * and stores the register button, the phone input and the divider line on the target. It then
 * attaches one debounced listener per clickable view, and all of them forward to target.onClick.
 * unbind clears only the three stored fields and leaves the listeners on the views.
 */
package com.talnodex.user.view.register;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class CheckPhoneNumberStatusBeforeNormalRegisterActivity$$ViewBinder<T extends CheckPhoneNumberStatusBeforeNormalRegisterActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout missing any of these views breaks
    // at bind time rather than on the first click.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    view.setOnClickListener(new CheckPhoneNumberOnClickListener(this, target));
    target.etInputPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'"), R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(new CheckPhoneLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_join_exist_enterprise, "method 'onClick'");
    view.setOnClickListener(new CheckPhoneJoinEnterpriseClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.btRegister = null;
    target.etInputPhoneNumber = null;
    target.viewLine = null;
  }
}
