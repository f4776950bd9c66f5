/*
 * Binds the reinvite screen's views into the activity's fields and gives three of them click
 * listeners. Each listener is built from this binder and the target. The quoted description passed
 * with each lookup names the field or method it serves, and the finder reports it when a required
 * view cannot be found. unbind clears the six fields again.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class ContactReinviteActivity$$ViewBinder<T extends ContactReinviteActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The top-right view is both stored in a field and given a listener, so the found view is kept
    // in view after castView returns its typed copy.
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText' and method 'onClick'");
    target.topRightText = finder.castView(view, R.id.top_right_text, "field 'topRightText'");
    view.setOnClickListener(new ContactReinviteSubmitClick(this, target));
    target.topActivityName = finder.castView(finder.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'"), R.id.top_activity_name, "field 'topActivityName'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.tvTel = finder.castView(finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.btn_select_dept, "field 'btnSelectDept' and method 'onClick'");
    target.btnSelectDept = finder.castView(view, R.id.btn_select_dept, "field 'btnSelectDept'");
    view.setOnClickListener(new ContactReinviteSelectDeptClick(this, target));
    target.etPos = finder.castView(finder.findRequiredView(source, R.id.et_pos, "field 'etPos'"), R.id.et_pos, "field 'etPos'");
    // The top-left view is looked up only to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    view.setOnClickListener(new ContactReinviteBackClick(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on the views.
    target.topRightText = null;
    target.topActivityName = null;
    target.etName = null;
    target.tvTel = null;
    target.btnSelectDept = null;
    target.etPos = null;
  }
}
