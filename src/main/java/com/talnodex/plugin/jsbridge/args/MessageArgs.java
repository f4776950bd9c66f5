package com.talnodex.plugin.jsbridge.args;

/**
 * Arguments of device.notification.showPreloader: the message shown with the loading indicator.
 */
public class MessageArgs {

    private String message;

    public String getMessage() {
        return message;
    }
}
