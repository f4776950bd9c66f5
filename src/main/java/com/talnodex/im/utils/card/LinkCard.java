/*
 * Card item for link messages: it uses the log head background, and a click opens messageUrl with
 * ACTION_VIEW when the URL is non-empty.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.waiqin.R;

public class LinkCard extends CardItem {

    public LinkCard(PushMessage entity) {
        super(entity);
    }

    public LinkCard(ImCard card) {
        super(card);
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.workmessage_daily_bg);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        if (!TextUtils.isEmpty(imCardEntity.getContent().getMessageUrl())) {
            Uri uri = Uri.parse(imCardEntity.getContent().getMessageUrl());
            // Whatever installed app handles the URI opens it; if none does, startActivity throws
            // ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
