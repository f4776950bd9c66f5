/*
 * Cancel handler for AboutActivity's mobile-data dialog; it starts nothing and leaves the stored
 * upgrade state unchanged.
 */
package com.talnodex.userdefined.about;

import com.talnodex.exreport.widget.DialogCallback;

class MobileDataCancelCallback implements DialogCallback {
    final AboutActivity activity;

    MobileDataCancelCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
