/*
 * Receiver of network type changes that can also be unregistered.
 */
package com.talnodex.im.utils;

/**
 * 网络状态监听
 */

public interface NetworkStateListener {

    void onNetworkChanged(NetworkType type);

    void unregister();

}
