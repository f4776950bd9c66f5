package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.navigation.set: whether the title bar is visible.
 */
public class ButtonVisibilityArgs {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
