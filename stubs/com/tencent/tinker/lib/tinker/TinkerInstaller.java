package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Stand-in for Tinker's {@code TinkerInstaller}. Patches are not applied here: a received patch is
 * ignored, and native libraries are loaded from the app as usual.
 */
public class TinkerInstaller {

    private TinkerInstaller() {
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }

    /**
     * Loads the app's native library of that name (no patched copy exists).
     */
    public static void loadArmLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
    }
}
