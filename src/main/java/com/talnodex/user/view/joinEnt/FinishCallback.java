/*
 * Closes the activity of the given lookup callback when the user confirms the one-button dialog.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.user.avatar.ButtonCallback;

class FinishCallback implements ButtonCallback {
  final ApplyJoinEntRequestCallback callback;

  FinishCallback(ApplyJoinEntRequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm() {
    callback.activity.finish();
  }

}
