/*
 * Notice card: a tap opens NoticeDetailActivity with the content's detail id and the card code as
 * extras, and its style sets the approval header background.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.userdefined.notice.NoticeDetailActivity;
import com.talnodex.waiqin.R;

public class NoticeCard extends CardItem {

	public NoticeCard(PushMessage mMessage) {
		super(mMessage);
	}
	public NoticeCard(ImCard mImCard) {
		super(mImCard);
	}
	@Override
	public void onClick(Context context) {
		super.onClick(context);
		Intent intent = new Intent();
		intent.putExtra("detailId", imCardEntity.getContent().getDetailId());
		intent.putExtra("code", getImCardEntity().getCode());
		intent.setClass(context, NoticeDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initStyle() {
		super.initStyle();
		imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_approval_bg);
		// Only cards whose action is "01" get a fixed drawable-scheme sender avatar; for other
		// actions this method leaves the sender head unchanged.
		if("01".equals(imCardEntity.getAction())){
			imCardEntity.setSenderHeadUrl("drawable://2130839291");
		}
	}
}
