package com.talnodex.plugin.jsbridge.param;

/**
 * Arguments of biz.util.openLink: the url to open.
 */
public class PluginUrlArgs {

    private String url;

    public String getUrl() {
        return url;
    }
}
