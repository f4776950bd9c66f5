package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * ButterKnife binder for ViewHolder. Each view is required, so a layout that lacks one of these
 * ids fails at bind time.
 */
public class CustomerContactsAdapter$ViewHolder$$ViewBinder<T extends CustomerContactsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // castView checks that the found view has the field's declared type. The id and field name are
    // passed along for the error message.
    target.catalog = finder.castView(finder.findRequiredView(source, R.id.catalog, "field 'catalog'"), R.id.catalog, "field 'catalog'");
    target.topDivider = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.contactHeadImg = finder.castView(finder.findRequiredView(source, R.id.contact_head_img, "field 'contactHeadImg'"), R.id.contact_head_img, "field 'contactHeadImg'");
    target.contactName = finder.castView(finder.findRequiredView(source, R.id.contact_name, "field 'contactName'"), R.id.contact_name, "field 'contactName'");
    target.contactDepartment = finder.castView(finder.findRequiredView(source, R.id.contact_department, "field 'contactDepartment'"), R.id.contact_department, "field 'contactDepartment'");
    target.contactTelephoneImg = finder.castView(finder.findRequiredView(source, R.id.contact_telephone_img, "field 'contactTelephoneImg'"), R.id.contact_telephone_img, "field 'contactTelephoneImg'");
  }

  /**
   * Nulls every bound field so the holder drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.catalog = null;
    target.topDivider = null;
    target.contactHeadImg = null;
    target.contactName = null;
    target.contactDepartment = null;
    target.contactTelephoneImg = null;
  }
}
