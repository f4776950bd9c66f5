package com.talnodex.im.utils;

import android.app.Activity;

import com.talnodex.im.CardOpener;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.im.model.message.ImCard;

/**
 * Opens the work card (OA card content) that a record carries, e.g. the visit or task behind a
 * point of a work track, the way a tap on that card in a chat opens it.
 */
public class CardChatLauncher {

    private final CardContent content;

    private CardChatLauncher(CardContent content) {
        this.content = content;
    }

    public static CardChatLauncher create(CardContent content) {
        return new CardChatLauncher(content);
    }

    /**
     * Wraps the content in an "oa" card of its type and detail id and opens that card.
     */
    public void launch(Activity activity) {
        ImCard card = new ImCard();
        card.setMsgtype("oa");
        card.setType(content.getType());
        card.setDetailId(content.getDetailId());
        card.setContent(content);
        CardOpener.open(activity, card);
    }
}
