/*
 * Writes the space text given at construction into CleanDataActivity's tvOtherSpace when run. Each
 * new value needs a new instance.
 */
package com.talnodex.usercenter.view.impl;

class OtherSpaceTextRunnable implements Runnable  {
    final CleanDataActivity activity;
    final String text;

    OtherSpaceTextRunnable(CleanDataActivity cleanDataActivity, String spaceText) {
        this.activity = cleanDataActivity;
        this.text = spaceText;
    }

    @Override
    public void run() {
        activity.tvOtherSpace.setText(text);
    }
}
