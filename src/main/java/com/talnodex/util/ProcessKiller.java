package com.talnodex.util;

import android.os.Process;

/**
 * Ends the app's process, so that it starts again with an installed patch.
 */
public class ProcessKiller {
    private static final ProcessKiller INSTANCE = new ProcessKiller();

    private ProcessKiller() {
    }

    public static ProcessKiller getInstance() {
        return INSTANCE;
    }

    public void killSelf() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Called when the app is in the background or the screen is off, so nobody sees it end.
     */
    public void killQuietly() {
        killSelf();
    }
}
