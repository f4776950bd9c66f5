/*
 * Confirm handler for AboutActivity's mobile-data dialog.
 */
package com.talnodex.userdefined.about;

import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.upgrade.UpgradeService;

class MobileDataConfirmCallback implements DialogCallback {
    final AboutActivity activity;

    MobileDataConfirmCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The static flag is set before startUpgradeService, so it is already in place when the
        // service is started.
        UpgradeService.isForcedDownlaod = true;
        activity.startUpgradeService();
        Logger.info("AboutActivity", "2G下载更新，$$$$");
    }
}
