/*
 * Sends a debounced tap on the scanner's back view straight to backOnClick, which finishes the
 * scanner, rather than to a shared onClick.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanQRCodeBackClickListener extends DebouncingOnClickListener {
  final ScanQRCodeActivity_ViewBinding binder;
  final ScanQRCodeActivity activity;

  ScanQRCodeBackClickListener(ScanQRCodeActivity_ViewBinding binder, ScanQRCodeActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.backOnClick();
  }

}
