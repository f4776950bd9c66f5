package com.talnodex.plugin.jsbridge.param;

/**
 * Arguments of biz.enterprise.customerChoose: the list title and "1" to hide the right button.
 */
public class LocalDataListArgs {

    private String title;
    private String hideRight;

    public String getTitle() {
        return title;
    }

    public String getHideRight() {
        return hideRight;
    }
}
