/*
 * Sets CleanDataActivity's btClearData enabled state to the flag fixed at construction. Views may
 * only be touched on the UI thread, so it must run there.
 */
package com.talnodex.usercenter.view.impl;

class ClearButtonEnabledRunnable implements Runnable  {
    final CleanDataActivity activity;
    final boolean enabled;

    ClearButtonEnabledRunnable(CleanDataActivity cleanDataActivity, boolean shouldEnable) {
        this.activity = cleanDataActivity;
        this.enabled = shouldEnable;
    }

    @Override
    public void run() {
        activity.btClearData.setEnabled(enabled);
    }
}
