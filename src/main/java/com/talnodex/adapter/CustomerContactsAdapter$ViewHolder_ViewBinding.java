package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * ButterKnife binder for ViewHolder. Each view is required, so a layout that lacks one of these
 * ids fails at bind time.
 */
public class CustomerContactsAdapter$ViewHolder_ViewBinding<T extends CustomerContactsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CustomerContactsAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    // castView checks that the found view has the field's declared type. The id and field name are
    // passed along for the error message.
    target.catalog = Utils.castView(Utils.findRequiredView(source, R.id.catalog, "field 'catalog'"), R.id.catalog, "field 'catalog'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.contactHeadImg = Utils.castView(Utils.findRequiredView(source, R.id.contact_head_img, "field 'contactHeadImg'"), R.id.contact_head_img, "field 'contactHeadImg'", ImageView.class);
    target.contactName = Utils.castView(Utils.findRequiredView(source, R.id.contact_name, "field 'contactName'"), R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactDepartment = Utils.castView(Utils.findRequiredView(source, R.id.contact_department, "field 'contactDepartment'"), R.id.contact_department, "field 'contactDepartment'", TextView.class);
    target.contactTelephoneImg = Utils.castView(Utils.findRequiredView(source, R.id.contact_telephone_img, "field 'contactTelephoneImg'"), R.id.contact_telephone_img, "field 'contactTelephoneImg'", ImageView.class);
  }

  /**
   * Nulls every bound field so the holder drops its view references.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.catalog = null;
    target.topDivider = null;
    target.contactHeadImg = null;
    target.contactName = null;
    target.contactDepartment = null;
    target.contactTelephoneImg = null;

    this.target = null;
  }
}
