/*
 * Card item for approval-detail messages. A click opens ApprovesDetailActivity with the card's
 * detailId, but only when that id is non-empty. initStyle applies the base style first and then
 * sets the approval head background. The card can be built from a PushMessage or an ImCard.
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
public class ApprovalCard extends CardItem {

    public ApprovalCard(PushMessage entity) {
        super(entity);
    }

    public ApprovalCard(ImCard card) {
        super(card);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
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
