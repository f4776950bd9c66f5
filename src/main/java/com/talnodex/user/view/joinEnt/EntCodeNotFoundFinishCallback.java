/*
 * Closes the activity reached through the given EntCodeCallback once the user confirms a
 * one-button dialog.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.user.avatar.ButtonCallback;

class EntCodeNotFoundFinishCallback implements ButtonCallback {
  final EntCodeCallback callback;

  EntCodeNotFoundFinishCallback(EntCodeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm() {
    callback.activity.finish();
  }

}
