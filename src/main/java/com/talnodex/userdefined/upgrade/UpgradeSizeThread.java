/*
 * Background thread that reads the saved break-point offset and asks the server for the content
 * length. It then builds and starts UpgradeDownloadThread with the service as its state callback
 * and stores it on the service.
 */
package com.talnodex.userdefined.upgrade;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import java.net.HttpURLConnection;
import java.net.URL;

class UpgradeSizeThread extends Thread {
    private final UpgradeService service;

    UpgradeSizeThread(UpgradeService service) {
        this.service=service;
    }

    @Override
    public void run() {
        long endPos = -1;
        long startPos = 0;
        HttpURLConnection conn = null;
        try {
            startPos = UpgradeService.getBreakPointSize(service.mContext);
            URL url = new URL(service.mDownloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            endPos = conn.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This retries the length lookup after a failure. If conn was never created, the call
            // throws NullPointerException, which is caught, and endPos stays -1.
            if (endPos == -1) {
                try {
                    endPos = conn.getContentLength();
                } catch (Exception e) {
                    e.printStackTrace();
                    endPos = -1;
                }
            }
            if (endPos == -1) {
                Logger.warn(UpgradeService.tag, StringResources.getString(R.string.duqushengjiwenjianzhangduchucuo));
            }
            // The download starts even if the length lookup failed: endPos -1 makes it send an
            // open-ended range and read the size from its own response.
            service.mUpgradeDownloadThread = new UpgradeDownloadThread(service.mDowloadCallback, service, service.mContext, service.mDownloadUrl, UpgradeService.mApkDir, ApiConfig.downloadDirName, startPos, endPos);
            service.mUpgradeDownloadThread.start();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
