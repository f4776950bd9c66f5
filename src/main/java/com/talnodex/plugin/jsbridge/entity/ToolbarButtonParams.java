package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.navigation.setRight: button type ("icon" or "text") and the titles.
 */
public class ToolbarButtonParams {

    private String type;
    private String[] titles;

    public String getType() {
        return type;
    }

    public String[] getTitles() {
        return titles;
    }
}
