package com.talnodex.plugin.jsbridge.request;

/**
 * Arguments of online.text and offline.text: target, url and the params JSON text.
 */
public class LinkRequest {

    private String target;
    private String url;
    private String params;

    public String getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }
}
