package com.talnodex.im.core.config;

/**
 * IM state flags shared by sign-in, sign-out and sync.
 */
public class ImConfig {

    /**
     * While set, SyncManager.loginIm does not log in to IM; sign-out clears it.
     */
    public static boolean enabled = false;

    /**
     * Whether the IM side has been set up for the signed-in user; each new sign-in clears it.
     */
    public static boolean initialized = false;
}
