/*
 * Filters the active members by name on a worker thread and gives the listener the list in a
 * Message whose what is 261.
 */
package com.talnodex.server;

import android.os.Message;

import com.talnodex.filter.filterentity.ItemModle;

import java.util.List;

class MemberSearchTask implements Runnable {
	final PagedSearch owner;
	final String keyword;

	MemberSearchTask(PagedSearch owner, String keyword){
		this.owner = owner;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		List<ItemModle> members = owner.queryMembers(keyword);
		Message msg = new Message();
		msg.what = 261;
		msg.obj = members;
		if (owner.listener != null) {
			owner.listener.onResult(msg);
		}
	}
}
