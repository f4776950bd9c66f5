package com.talnodex.plugin.jsbridge.args;

/**
 * Arguments of device.notification.modal: title, content, an image url and the button texts.
 */
public class ModelDialogArgs {

    private String title;
    private String content;
    private String imageUrl;
    private String[] buttons;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getButtons() {
        return buttons;
    }
}
