package com.talnodex.im.utils;

/**
 * What a chat screen offers its pickers: a chosen user emoji (from the expression pages) and a
 * chosen approval or log template.
 */
public interface ChatCallback extends OnExpressionSelectedListener {

    /**
     * msgType is the template's card type; title is the card's title.
     */
    void onTemplateSelected(int msgType, String title);
}
