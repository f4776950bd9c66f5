/*
 * LRU cache for plugin resources whose size is counted in bytes of cached data, so the maximum
 * passed in is a byte count.
 */
package com.talnodex.plugin;

import android.support.v4.util.LruCache;

class ResourceLruCache extends LruCache<String, CachedResource> {
    final PluginManager manager;

    ResourceLruCache(PluginManager manager, int maxSize) {
        super(maxSize);
        this.manager = manager;
    }

    // 按缓存数据的字节数计算大小
    @Override
    protected int sizeOf(String key, CachedResource value) {
        return entrySize(key, value);
    }

    /**
     * One entry's size is its data length; the key is not counted.
     */
    protected int entrySize(String key, CachedResource value) {
        return value.data.length;
    }
}
