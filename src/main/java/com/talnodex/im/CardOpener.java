package com.talnodex.im;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.adapter.MessageListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

/**
 * Work cards posted into a chat: draws a card in the chat bubble the way the work-message list
 * draws it (MessageListAdapter with its item layout), and opens it on a tap as that list does.
 */
public class CardOpener {

    /**
     * Fills convertView (or a new view when it is null) with the card. isMine is true for a
     * received card; the card is drawn the same either way.
     */
    public static View buildCardView(Context context, View convertView, ViewGroup parent, ImCard card, boolean isMine) {
        CardItem item = CardModelFactory.toModelFromGroup(card);
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.activity_imwork_item, 0);
        new MessageListAdapter(context, new ArrayList<CardItem>(), R.layout.activity_imwork_item).convert(holder, item);
        return holder.getConvertView();
    }

    /**
     * Opens the card's detail (or tells the user to update when this version cannot show it).
     */
    public static void open(Activity activity, ImCard card) {
        CardModelFactory.toModelFromGroup(card).performClick(activity);
    }
}
