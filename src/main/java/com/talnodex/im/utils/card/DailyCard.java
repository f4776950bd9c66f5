/*
 * Card item for work-log messages. A click opens DailyDetailActivity in "logDetail" mode with the
 * card's detailId and previous/next paging turned off. initStyle sets the log head background and,
 * for action "01" only, a fixed drawable URI as the body image.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.userdefined.daily.DailyDetailActivity;
import com.talnodex.waiqin.R;

/**
 *  气泡里的 工作消息中的日志
 */
public class DailyCard extends CardItem {

    public DailyCard(PushMessage entity) {
        super(entity);
    }

    public DailyCard(ImCard card) {
        super(card);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        Intent intent = new Intent();
        intent.setClass(context, DailyDetailActivity.class);
        intent.putExtra("logType","logDetail");
        intent.putExtra("detailId", imCardEntity.getContent().getDetailId());
        intent.putExtra("isShowNextOrPre", false);
        context.startActivity(intent);
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        //日志
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.workmessage_daily_bg);

        // For other actions the body keeps whatever image it already had.
        if ("01".equals(imCardEntity.getAction())) {
            imCardEntity.getContent().getBody().setImage("drawable://2130839289");
        }
    }
}
