package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds the code field and routes the three clickable views to onClick through debouncing
 * listeners.
 */
public class InputEntCodeActivity$$ViewBinder<T extends InputEntCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.et_enterprise_code, "field 'etEnterpriseCode'");
    target.etEnterpriseCode = finder.castView(view, R.id.et_enterprise_code, "field 'etEnterpriseCode'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new InputEntBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_next_step, "method 'onClick'");
    view.setOnClickListener(new InputEntNextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_scan_QR_code_link, "method 'onClick'");
    view.setOnClickListener(new InputEntScanClickListener(this, target));
  }

  /**
   * Only the field is cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.etEnterpriseCode = null;
  }
}
