/*
 * Card item for approval-detail messages. It opens ApprovesDetailActivity with the card's detailId
 * when clicked, and initStyle sets the approval head background after the base style.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.waiqin.R;

/**
 *  消息中的 审批详情  
 */
public class ApproveDetailCard extends CardItem {

    public ApproveDetailCard(PushMessage entity) {
        super(entity);
    }

    public ApproveDetailCard(ImCard card) {
        super(card);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        // An empty detailId makes the click do nothing beyond the base onClick.
        if (!TextUtils.isEmpty(imCardEntity.getContent().getDetailId())) {
            Intent intent = new Intent();
            intent.setClass(context, ApprovesDetailActivity.class);
            intent.putExtra("detailId",imCardEntity.getContent().getDetailId());
            context.startActivity(intent);
        }
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_approval_bg);
    }
}
