/*
 * Card item that adds nothing to CardItem; it is built from a PushMessage or an ImCard.
 */
package com.talnodex.im.utils.card;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;

public class PlainCard extends CardItem {

    public PlainCard(PushMessage entity) {
        super(entity);
    }

    public PlainCard(ImCard card) {
        super(card);
    }
}
