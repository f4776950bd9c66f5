package com.tencent.tinker.lib.tinker;

import android.content.Context;

/**
 * Stand-in for Tinker's {@code Tinker}, the hot-patch manager. Patching does not exist here: no
 * patch is ever loaded and cleaning has nothing to remove.
 */
public class Tinker {

    private static Tinker instance;

    private Tinker() {
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker();
        }
        return instance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    /**
     * The load result of the installed patch; null, as none is loaded.
     */
    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return null;
    }

    /**
     * Kilobytes taken by installed patches.
     */
    public long getTinkerRomSpace() {
        return 0;
    }

    public void cleanPatch() {
    }
}
