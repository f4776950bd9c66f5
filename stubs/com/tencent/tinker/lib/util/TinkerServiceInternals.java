package com.tencent.tinker.lib.util;

import android.content.Context;

/**
 * Stand-in for Tinker's {@code TinkerServiceInternals}. The patch process and other app processes
 * do not exist here, so there is nothing to kill.
 */
public class TinkerServiceInternals {

    private TinkerServiceInternals() {
    }

    public static void killTinkerPatchServiceProcess(Context context) {
    }

    public static void killAllOtherProcess(Context context) {
    }
}
