/*
 * Sets the activity's top title text to the captured title with the dl_text1 string resource
 * appended after it.
 */
package com.talnodex.treesift.ui;

import com.talnodex.waiqin.R;

class DirectLeaderTitleRunnable implements Runnable {
  final DirectLeaderActivity activity;
  final String title;

  DirectLeaderTitleRunnable(DirectLeaderActivity activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  @Override
  public void run() {
    activity.top_activity_name.setText(title + activity.getResources().getString(R.string.dl_text1));
  }
}
