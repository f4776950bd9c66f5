/*
 * Background thread that fetches one plugin's report data and saves the response text to a disk
 * cache file named after the plugin's app id. It counts down a shared latch when it finishes, so a
 * caller waiting on that latch can tell when each plugin thread is done.
 */
package com.talnodex.report;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.concurrent.CountDownLatch;

public class PluginReportThread extends Thread {
    public PluginReportThread(PluginAppInfo plugin, CountDownLatch latch) {
        super();
        this.plugin = plugin;
        this.latch = latch;
    }

    private PluginAppInfo plugin;
    private CountDownLatch latch;

    @Override
    public void run() {
        // The query is built in three steps, giving rpurl?entCode=E&deviceId=U&deviceCode=D, where
        // deviceId is the user's uid and deviceCode is the Android device id.
        String url = plugin.getRpurl() + "?entCode=" + UserInfo.getUserInfo().getEntCode();
        String url1 = url + "&deviceId=" + UserInfo.getUserInfo().getUid();
        String url2 = url1 + "&deviceCode=" + DeviceInfo.getDeviceId(SOSApplication.getAppContext());
        try {
            Logger.info("PlugReportReader", StringResources.getString(R.string.jiazaichajianxinxi_)
                    + plugin.getAppid() + "--"
                    + url2 + "--");
            String mInfo = NetManager.getStringRequest(String.valueOf(plugin.getAppid()), url2);
            Logger.info("PlugReportReader", StringResources.getString(R.string.jiazaichajianwancheng_)
                    + plugin.getAppid() + "--"
                    + url2 + "--" + mInfo);
            DiskCache.writeFile(mInfo, "ReportPlugin_" + String.valueOf(plugin.getAppid()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, a failed fetch still releases one count of the latch.
            latch.countDown();
        }
    }
}
