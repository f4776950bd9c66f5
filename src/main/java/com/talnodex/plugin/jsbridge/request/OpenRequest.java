package com.talnodex.plugin.jsbridge.request;

import java.util.Map;

/**
 * Arguments of biz.util.open: the native target url and its parameters.
 */
public class OpenRequest {

    private String url;
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
