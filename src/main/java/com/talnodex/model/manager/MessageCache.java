/*
 * Holds GeoFence objects grouped by a string key in a plain HashMap, one cache per user.
 * addMessage appends to the key's list and creates the list on first use; getMessages returns that
 * live list, or null for an unknown key. On a user change the map is emptied and the singleton
 * dropped, so the next getInstance starts empty.
 */
package com.talnodex.model.manager;

import com.talnodex.db.entity.GeoFence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCache extends BaseManager {
    private static volatile MessageCache sInstance;
    private Map<String, List<GeoFence>> cache;
    @Override
    protected boolean isTracked() {
        return true;
    }

    @Override
    protected void onUserChanged() {
        cache.clear();
        sInstance = null;
    }

    MessageCache() {
        this.cache = new HashMap<String, List<GeoFence>>(128);
    }

    public static MessageCache getInstance() {
        if (sInstance == null) {
            synchronized (MessageCache.class) {
                if (sInstance == null) {
                    sInstance = new MessageCache();
                }
            }
        }
        return sInstance;
    }

    public void addMessage(String key, GeoFence msg) {
        List<GeoFence> geoFences = cache.get(key);
        if (geoFences == null) {
           geoFences = new ArrayList<>();
        }
        geoFences.add(msg);
        cache.put(key, geoFences);
    }

    public List<GeoFence> getMessages(String key) {
        return cache.get(key);
    }

    public void clearAll() {
        cache.clear();
    }

    public boolean isEmpty() {
        // Counts keys, not fences; once a key has been added, its list always holds at least one
        // entry.
        return !(cache != null && cache.size() > 0);
    }
}
