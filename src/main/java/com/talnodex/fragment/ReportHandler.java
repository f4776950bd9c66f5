package com.talnodex.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of ReportFragment; the background loads post their outcome here.
 * 0: the cards are built anew from the items and shown (first load, server reload, return from
 * subscribing); 5: the data was reloaded after a sync or a return, the cards are rebound;
 * 4: a sync or load failed, the failed strip (tap to reload) is shown.
 */
class ReportHandler extends Handler {

  final ReportFragment fragment;

  ReportHandler(ReportFragment fragment) {
    super(Looper.getMainLooper());
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // The fragment may be gone when a background load ends.
    if (fragment.getActivity() == null || fragment.getView() == null) {
      return;
    }
    switch (msg.what) {
      case 0:
        fragment.initAdapter();
        fragment.showCardsState();
        fragment.finishRefresh();
        break;
      case 5:
        fragment.refreshAll();
        fragment.showCardsState();
        fragment.finishRefresh();
        break;
      case 4:
        fragment.finishRefresh();
        fragment.showLoginFailedState();
        break;
      default:
        break;
    }
  }
}
