package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: told when the in-process chat service connects
 * (a successful login) or disconnects (with an {@link EMError} code).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
