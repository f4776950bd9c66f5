package com.talnodex.plugin.jsbridge.request;

/**
 * Arguments of the date/time pickers: the format and the preset value.
 */
public class DatetimeRequest {

    private String format;
    private String value;

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }
}
