/*
 * Holds a per-user set of strings; add, remove and the membership test are each synchronized on
 * the instance. The set is static but is replaced by a new empty one whenever an instance is
 * built, which happens on the first getInstance after a user change drops the singleton.
 */
package com.talnodex.model.manager;

import java.util.HashSet;

/**
 * 缓存字符串集合
 */
public class StringCacheManager extends BaseManager {

    private static volatile StringCacheManager sInstance;

    private static HashSet<String> cacheSet;


    @Override
    protected boolean isTracked() {
        return true;
    }

    @Override
    protected void onUserChanged() {
        sInstance = null;
    }

    private StringCacheManager() {
        cacheSet = new HashSet<>();
    }

    public static StringCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (StringCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new StringCacheManager();
                }
            }
        }
        return sInstance;
    }


    public synchronized void addToCache(String id){
        if(cacheSet!=null) {
            cacheSet.add(id);
        }
    }

    public synchronized void removeFromCache(String id){
        if(isCached(id)){
            cacheSet.remove(id);
        }
    }

    /**
     * Returns false for a string never added.
     */
    public synchronized boolean isCached(String id){
        return cacheSet!=null && cacheSet.contains(id);
    }




}
