/*
 * Result of matching a URL to a plugin: the plugin and the part of the path left after its URL
 * prefix.
 */
package com.talnodex.plugin;

class PluginRoute {
    private final PluginAppInfo plugin;
    final String path;

    public PluginRoute(PluginAppInfo plugin, String path) {
        this.plugin = plugin;
        this.path = path;
    }

    public PluginAppInfo getPlugin() {
        return this.plugin;
    }
}
