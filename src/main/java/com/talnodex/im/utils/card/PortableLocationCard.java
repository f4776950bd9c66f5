/*
 * Card with the approval header background that, on tap, runs the base click handling and then
 * opens PortableLocationActivity with the text of the card body's content.
 */
package com.talnodex.im.utils.card;

import android.content.Context;

import com.talnodex.activity.PortableLocationActivity;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.waiqin.R;

public class PortableLocationCard extends CardItem {

	public PortableLocationCard(PushMessage mMessage) {
		super(mMessage);
	}
	public PortableLocationCard(ImCard mImCard) {
		super(mImCard);
	}
	@Override
	protected void initStyle() {
		super.initStyle();
		imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_approval_bg);
	}

	@Override
	public void onClick(Context context) {
		super.onClick(context);
		PortableLocationActivity.start(context,getImCardEntity().getContent().getBody().getContent());
	}
}
