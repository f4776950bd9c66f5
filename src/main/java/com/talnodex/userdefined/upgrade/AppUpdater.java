package com.talnodex.userdefined.upgrade;

import android.content.Context;

import com.talnodex.config.ApiConfig;

import java.io.File;

/**
 * Downloads the installer of a forced upgrade from its url into the upgrade folder and opens it
 * for installing once it is complete.
 */
public class AppUpdater {

    public static void download(final Context context, String url) {
        final String dir = UpgradeService.initApkDir(context);
        new UpgradeDownloadThread(null, new StateCallback() {
            @Override
            public void threadCallbacksetState(int state) {
                if (state == 1) {
                    UpgradeService.installAPKFile(new File(dir, ApiConfig.kernelApkName), context);
                }
            }
        }, context, url, dir, ApiConfig.kernelApkName, 0, -1).start();
    }
}
