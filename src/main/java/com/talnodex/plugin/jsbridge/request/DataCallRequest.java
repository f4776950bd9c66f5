package com.talnodex.plugin.jsbridge.request;

import java.util.Map;

/**
 * Arguments of internal.data.call: the local data type and its parameters.
 */
public class DataCallRequest {

    private String type;
    private Map<String, String> params;

    public String getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
