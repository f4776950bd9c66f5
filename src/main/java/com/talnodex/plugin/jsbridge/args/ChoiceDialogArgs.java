package com.talnodex.plugin.jsbridge.args;

/**
 * Arguments of device.notification.actionSheet: a title, the items to pick from and the cancel text.
 */
public class ChoiceDialogArgs {

    private String title;
    private String cancelText;
    private String[] items;

    public String getTitle() {
        return title;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String[] getItems() {
        return items;
    }
}
