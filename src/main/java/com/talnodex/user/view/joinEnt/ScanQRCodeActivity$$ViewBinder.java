package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Only the back control is bound, so unbind has no fields to clear.
 */
public class ScanQRCodeActivity$$ViewBinder<T extends ScanQRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'backOnClick'");
    view.setOnClickListener(new ScanQRCodeBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
