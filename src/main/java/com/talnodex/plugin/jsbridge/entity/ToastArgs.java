package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments carrying one text: a toast message or a title text.
 */
public class ToastArgs {

    private String message;
    private String text;

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
