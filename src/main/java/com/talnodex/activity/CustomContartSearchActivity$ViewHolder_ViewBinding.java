package com.talnodex.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class CustomContartSearchActivity$ViewHolder_ViewBinding<T extends CustomContartSearchActivity$ViewHolder> implements Unbinder {
  protected T target;

  public CustomContartSearchActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    // Binds the search row views. All four ids are required in the row layout.
    target.pic = Utils.castView(Utils.findRequiredView(source, R.id.contact_head_img, "field 'pic'"), R.id.contact_head_img, "field 'pic'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.contact_name, "field 'name'"), R.id.contact_name, "field 'name'", TextView.class);
    target.desc = Utils.castView(Utils.findRequiredView(source, R.id.contact_department, "field 'desc'"), R.id.contact_department, "field 'desc'", TextView.class);
    target.phone = Utils.castView(Utils.findRequiredView(source, R.id.contact_telephone_img, "field 'phone'"), R.id.contact_telephone_img, "field 'phone'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pic = null;
    target.name = null;
    target.desc = null;
    target.phone = null;

    this.target = null;
  }
}
