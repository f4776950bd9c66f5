/*
 * Callback that PluginListResponseHandler runs when a plugin list request ends.
 */
package com.talnodex.plugin;

public interface PluginListCallback {
    void onComplete();
}
