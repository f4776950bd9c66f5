/*
 * EventBus event carrying only a plugin id, posted when that plugin's unread state changes.
 */
package com.talnodex.plugin;

public class PluginIdEvent {
    private final int pluginId;

    public PluginIdEvent(int pluginId) {
        this.pluginId = pluginId;
    }
}
