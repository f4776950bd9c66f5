package com.talnodex.tinker.update.utils;

import android.content.Context;

import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.AppUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

/**
 * Helpers of the Tinker patch screen and result service: the app version, the loaded patch's
 * configuration, the signed-in user and the log.
 */
public class PatchUtils {

    /**
     * The version and message a patch carries in its package configuration.
     */
    public static class PatchConfig {
        public String patchVersion;
        public String patchMessage;
    }

    /**
     * The installed app's versionName.
     */
    public static String getCurrentVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * The configuration of the loaded patch; its values are null when no patch is loaded.
     */
    public static PatchConfig getPatchConfig(Context context) {
        PatchConfig config = new PatchConfig();
        TinkerLoadResult loadResult = Tinker.with(context).getTinkerLoadResultIfPresent();
        if (loadResult != null) {
            config.patchVersion = loadResult.getPackageConfigByName("patchVersion");
            config.patchMessage = loadResult.getPackageConfigByName("patchMessage");
        }
        return config;
    }

    /**
     * The signed-in user's id, name and enterprise code, on one line.
     */
    public static String getUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo();
        return "uid=" + userInfo.getUid() + ", name=" + userInfo.getName() + ", entCode=" + userInfo.getEntCode();
    }

    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
