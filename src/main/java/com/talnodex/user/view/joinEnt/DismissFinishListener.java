/*
 * Closes the activity that owns the given lookup callback when its dialog is dismissed, whatever
 * way the dismissal happens.
 */
package com.talnodex.user.view.joinEnt;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
  final ApplyJoinEntRequestCallback callback;

  DismissFinishListener(ApplyJoinEntRequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    callback.activity.finish();
  }

}
