package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of device.notification.alert: title, message and the button text.
 */
public class ExReportDialogArgs {

    private String title;
    private String message;
    private String buttonText;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
