package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of util.localStorage.setItem: a key and its value.
 */
public class ExReportSetArgs {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
