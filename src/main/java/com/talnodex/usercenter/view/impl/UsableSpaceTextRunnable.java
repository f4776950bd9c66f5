/*
 * Writes the space text given at construction into CleanDataActivity's tvUsableSpace when run.
 * Each new value needs a new instance.
 */
package com.talnodex.usercenter.view.impl;

class UsableSpaceTextRunnable implements Runnable  {
    final CleanDataActivity activity;
    final String text;

    UsableSpaceTextRunnable(CleanDataActivity cleanDataActivity, String spaceText) {
        this.activity = cleanDataActivity;
        this.text = spaceText;
    }

    @Override
    public void run() {
        activity.tvUsableSpace.setText(text);
    }
}
