/*
 * Writes the space text given at construction into CleanDataActivity's tvMgmSpace when run. A new
 * value needs a new instance.
 */
package com.talnodex.usercenter.view.impl;

class MgmtSpaceTextRunnable implements Runnable  {
    final CleanDataActivity activity;
    final String text;

    MgmtSpaceTextRunnable(CleanDataActivity cleanDataActivity, String spaceText) {
        this.activity = cleanDataActivity;
        this.text = spaceText;
    }

    @Override
    public void run() {
        activity.tvMgmSpace.setText(text);
    }
}
