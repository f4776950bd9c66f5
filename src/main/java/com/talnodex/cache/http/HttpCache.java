package com.talnodex.cache.http;

import com.google.gson.Gson;
import com.talnodex.net.RequestParams;
import com.talnodex.util.cache.DiskCache;

/**
 * Keeps the last answer of a request on disk as JSON, in the cache file of its URL and parameters,
 * so a later answer to the same request replaces it.
 */
public class HttpCache<T> {

    /**
     * Writes the data (nothing for null) on a background thread.
     */
    public void save(String url, RequestParams params, T data) {
        if (data == null) {
            return;
        }
        String json = new Gson().toJson(data);
        DiskCache.writeInBackground(json, DiskCache.toCacheKey(url + "?" + params));
    }
}
