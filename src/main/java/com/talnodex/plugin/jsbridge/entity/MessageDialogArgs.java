package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of device.notification.confirm and prompt: title, message and the button texts (negative first).
 */
public class MessageDialogArgs {

    private String title;
    private String message;
    private String[] buttons;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String[] getButtons() {
        return buttons;
    }
}
