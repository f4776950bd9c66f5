/*
 * Connects the enterprise-name activity to its layout. bind looks up each required view by id,
 * stores three views into the activity's fields, and gives three clickable views listeners that
 * all forward to the activity's onClick. unbind clears only the stored fields and leaves the click
 * listeners on the views.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class CreateEntInputEntNameActivity$$ViewBinder<T extends CreateEntInputEntNameActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.et_ent_name, "field 'etEntName'");
    target.etEntName = finder.castView(view, R.id.et_ent_name, "field 'etEntName'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    view.setOnClickListener(new CompleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_join_exist_enterprise, "method 'onClick'");
    view.setOnClickListener(new JoinExistClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.etEntName = null;
  }
}
