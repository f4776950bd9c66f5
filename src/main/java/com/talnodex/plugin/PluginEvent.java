/*
 * Event posted on the EventBus for a plugin install, upgrade or uninstall, holding the action name
 * and its own snapshot copy of the plugin.
 */
package com.talnodex.plugin;

public class PluginEvent {
    private final String action;
    private final PluginAppInfo plugin;

    public PluginEvent(String action, PluginAppInfo plugin) {
        this.action = action;
        this.plugin = plugin.copy();
    }

    public String getAction() {
        return action;
    }

    public PluginAppInfo getPlugin() {
        return plugin;
    }
}
