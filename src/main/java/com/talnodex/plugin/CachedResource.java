package com.talnodex.plugin;

/**
 * One plugin file kept in PluginManager's memory cache: the plugin it belongs to, its url and
 * its bytes (the size the cache counts).
 */
class CachedResource {

    final int pluginId;

    final String url;

    final byte[] data;

    CachedResource(int pluginId, String url, byte[] data) {
        this.pluginId = pluginId;
        this.url = url;
        this.data = data;
    }
}
