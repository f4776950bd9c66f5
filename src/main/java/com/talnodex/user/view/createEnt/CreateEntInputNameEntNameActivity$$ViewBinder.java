/*
 * Connects the name-and-enterprise activity to its layout. bind stores the two input fields and
 * attaches forwarding listeners to cancel, complete and join-existing, each ending in the
 * activity's onClick. unbind clears the two fields but leaves the listeners attached.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class CreateEntInputNameEntNameActivity$$ViewBinder<T extends CreateEntInputNameEntNameActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_ent_name, "field 'etEntName'");
    target.etEntName = finder.castView(view, R.id.et_ent_name, "field 'etEntName'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    view.setOnClickListener(new NameCompleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_join_exist_enterprise, "method 'onClick'");
    view.setOnClickListener(new NameJoinExistClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etEntName = null;
  }
}
