/*
 * Chat card that, on tap, runs the base click handling and then opens the customer detail screen
 * for the card's detail id; it keeps the style the base card sets.
 */
package com.talnodex.im.utils.card;

import android.content.Context;

import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;

public class CustomerDetailCard extends CardItem {

	public CustomerDetailCard(PushMessage mMessage) {
		super(mMessage);
	}
	public CustomerDetailCard(ImCard mImCard) {
		super(mImCard);
	}

	@Override
	protected void initStyle() {
		super.initStyle();
	}
	@Override
	public void onClick(Context context) {
		super.onClick(context);
		CustomerDetailActivity.openCustomerDetail(context,imCardEntity.getDetailId());
	}
}
