/*
 * Icon and text pair on a card. Both start empty and have no setters, so only JSON parsing fills
 * them.
 */
package com.talnodex.im.model.message;

public class CardIconText {
    private String icon;
    private String text;

    public CardIconText() {
        icon = "";
        text = "";
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

}
