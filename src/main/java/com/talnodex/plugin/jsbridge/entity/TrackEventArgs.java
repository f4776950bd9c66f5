package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.util.usertrack: the event key and value.
 */
public class TrackEventArgs {

    private String eventKey;
    private String eventValue;

    public String getEventKey() {
        return eventKey;
    }

    public String getEventValue() {
        return eventValue;
    }
}
