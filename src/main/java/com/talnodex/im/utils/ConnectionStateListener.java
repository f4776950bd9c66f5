package com.talnodex.im.utils;

/**
 * A screen's view of the IM connection, told on the main thread by ConnectionStateManager.
 */
public interface ConnectionStateListener {

    void onConnected();

    /**
     * error is the IM SDK's EMError code.
     */
    void onDisconnected(int error);
}
