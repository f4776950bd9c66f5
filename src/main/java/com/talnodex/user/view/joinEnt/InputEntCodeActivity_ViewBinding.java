package com.talnodex.user.view.joinEnt;

import android.widget.EditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the code field and routes the three clickable views to onClick through debouncing
 * listeners.
 */
public class InputEntCodeActivity_ViewBinding<T extends InputEntCodeActivity> implements Unbinder {
  protected T target;

  public InputEntCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // findRequiredView fails at bind time if the layout lacks any of these ids.
    view = Utils.findRequiredView(source, R.id.et_enterprise_code, "field 'etEnterpriseCode'");
    target.etEnterpriseCode = Utils.castView(view, R.id.et_enterprise_code, "field 'etEnterpriseCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new InputEntBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_next_step, "method 'onClick'");
    view.setOnClickListener(new InputEntNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_scan_QR_code_link, "method 'onClick'");
    view.setOnClickListener(new InputEntScanClickListener(this, target));
  }

  /**
   * Only the field is cleared; the click listeners stay on their views.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etEnterpriseCode = null;

    this.target = null;
  }
}
