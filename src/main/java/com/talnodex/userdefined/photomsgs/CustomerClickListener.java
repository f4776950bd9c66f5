/*
 * Click handler for a search-result row's name that opens PhotoMsgsSearchListActivity filtered by
 * either a customer or a user, chosen by the row map's "type" entry. For the type literal checked
 * here, it also passes the row name to the search activity's onTextChanged before starting the
 * list.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

import java.util.Map;

class CustomerClickListener implements OnClickListener {

	final PhotoSearchAdapter owner;
	final Map t;
	
	CustomerClickListener(PhotoSearchAdapter owner, Map t) {
		this.owner = owner;
		this.t = t;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// A missing "type" entry throws NullPointerException here, because equals is called on the
		// map value.
		if(((String) t.get("type")).equals("客户")) {
			owner.activity.onTextChanged((String) t.get("name"));
			String customerCode = (String) t.get("code");
			Intent intent = new Intent();
			intent.setClass(owner.activity, PhotoMsgsSearchListActivity.class);
			intent.putExtra("customerCode", customerCode);
			owner.activity.startActivity(intent);
		} else {
			// Any other type is looked up as a member by USER_CODE, and a null result from
			// getFriend would throw on getUserCode below.
			IMFriend em = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, (String) t.get("code"));
			Intent intent = new Intent();
			intent.setClass(owner.activity, PhotoMsgsSearchListActivity.class);
			intent.putExtra("userCode", em.getUserCode());
			owner.activity.startActivity(intent);
		}
	}
}
