package com.talnodex.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class CustomContartSearchActivity$ViewHolder$$ViewBinder<T extends CustomContartSearchActivity$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Binds the search row views. All four ids are required in the row layout.
    target.pic = finder.castView(finder.findRequiredView(source, R.id.contact_head_img, "field 'pic'"), R.id.contact_head_img, "field 'pic'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.contact_name, "field 'name'"), R.id.contact_name, "field 'name'");
    target.desc = finder.castView(finder.findRequiredView(source, R.id.contact_department, "field 'desc'"), R.id.contact_department, "field 'desc'");
    target.phone = finder.castView(finder.findRequiredView(source, R.id.contact_telephone_img, "field 'phone'"), R.id.contact_telephone_img, "field 'phone'");
  }

  @Override public void unbind(T target) {
    target.pic = null;
    target.name = null;
    target.desc = null;
    target.phone = null;
  }
}
