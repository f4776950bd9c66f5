/*
 * Cancel callback that still calls the activity's onDataReady, so cancelling leads to the same
 * step as loaded data.
 */
package com.talnodex.treesift.ui;

import com.talnodex.exreport.widget.CancelCallback;

class TreeSiftCancelListener implements CancelCallback {
  final BaseTreeSiftActivity activity;

  TreeSiftCancelListener(BaseTreeSiftActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    activity.onDataReady();
  }
}
