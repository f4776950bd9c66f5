/*
 * Binder that holds an UpgradeService, so a bound client can reach the service by calling
 * getService.
 */
package com.talnodex.userdefined.upgrade;

import android.os.Binder;

public class UpgradeBinder extends Binder {

    final UpgradeService service;
    public UpgradeBinder(UpgradeService service) {
        this.service=service;
    }
    public UpgradeService getService() {
        return service;
    }
}
