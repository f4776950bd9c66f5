package com.talnodex.tinker.update;

import com.talnodex.application.SOSApplication;
import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Entry point of the in-app patch update, which is delivered through Tinker.
 */
public class PatchUpdater {

    /**
     * Whether patch updates can be offered (the "update to the new version" task is shown only
     * then): true once Tinker has a patch loaded in this process.
     */
    public static boolean isUpdateEnabled() {
        return Tinker.with(SOSApplication.getInstance()).isTinkerLoaded();
    }
}
