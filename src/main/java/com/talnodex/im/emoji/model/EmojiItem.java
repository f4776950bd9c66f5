package com.talnodex.im.emoji.model;

/**
 * One emoji of a downloaded expression group; its picture is the image file at the icon path.
 */
public class EmojiItem {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
