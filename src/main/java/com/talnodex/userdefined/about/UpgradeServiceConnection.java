/*
 * Receives the UpgradeService binder when AboutActivity binds and registers the activity as the
 * service's download callback, so onProgress and onPercent start arriving.
 */
package com.talnodex.userdefined.about;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnodex.log.Logger;
import com.talnodex.userdefined.upgrade.UpgradeBinder;
import com.talnodex.userdefined.upgrade.UpgradeService;

class UpgradeServiceConnection implements ServiceConnection {
    private final AboutActivity activity;

    UpgradeServiceConnection(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Disconnection only logs; nothing is unregistered here.
        Logger.info("AboutActivity", "onServiceDisconnected");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info("AboutActivity", "onServiceConnected");
        // The cast expects the service to return an UpgradeBinder; any other IBinder throws
        // ClassCastException.
        UpgradeBinder binder = (UpgradeBinder) service;
        UpgradeService upgradeService = binder.getService();
        upgradeService.setmDowloadCallback(activity);
    }
}
