/*
 * Location check card with the shared approval header background; a tap runs the base click
 * handling and then starts LocationAlertActivity.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.location.LocationAlertActivity;
import com.talnodex.waiqin.R;

public class LocationCheckCard extends CardItem {

	public LocationCheckCard(PushMessage mMessage) {
		super(mMessage);
	}
	public LocationCheckCard(ImCard mImCard) {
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
		Intent intent = new Intent();
		intent.setClass(context ,LocationAlertActivity.class);
		// Type code 10004 sets this card apart from the sibling location cards, which pass 10003,
		// 10006 and 10007 to the same activity.
		intent.putExtra("type", 10004);
		context.startActivity(intent);
	}
}
