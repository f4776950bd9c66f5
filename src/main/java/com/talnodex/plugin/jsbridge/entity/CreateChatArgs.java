package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.contact.choose: the picker title and whether several contacts may be chosen.
 */
public class CreateChatArgs {

    private String title;
    private boolean multiple;

    public String getTitle() {
        return title;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
