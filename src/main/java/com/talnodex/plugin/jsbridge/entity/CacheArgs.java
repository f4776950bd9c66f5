package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments naming one key of the page's local storage.
 */
public class CacheArgs {

    private String key;

    public String getKey() {
        return key;
    }
}
