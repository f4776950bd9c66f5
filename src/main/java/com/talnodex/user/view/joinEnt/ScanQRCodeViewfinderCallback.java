/*
 * Receives scan-frame changes from the viewfinder and ignores them; the rectangle and height are
 * not used.
 */
package com.talnodex.user.view.joinEnt;

import android.graphics.Rect;

import com.talnodex.zxing.ScanFrameCallback;

class ScanQRCodeViewfinderCallback implements ScanFrameCallback {
  final ScanQRCodeActivity activity;

  ScanQRCodeViewfinderCallback(ScanQRCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScanRectChanged(Rect rect, int frameHeight) {
  }

}
