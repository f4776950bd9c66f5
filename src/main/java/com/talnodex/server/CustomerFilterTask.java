/*
 * Runs a fresh customer search on a worker thread. It rewinds the owning PagedSearch to page zero,
 * sets or clears the shared name filter, fetches the first page and passes the list to the
 * listener in a Message whose what is 257.
 */
package com.talnodex.server;

import android.os.Message;
import android.text.TextUtils;

import com.talnodex.filter.filterentity.ItemModle;

import java.util.List;

class CustomerFilterTask implements Runnable {
	final PagedSearch owner;
	final String keyword;

	CustomerFilterTask(PagedSearch owner, String keyword){
		this.owner = owner;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		owner.resetPage();
		if (!TextUtils.isEmpty(keyword)) {
			// The same pattern fills both placeholders, so the keyword may appear anywhere in
			// name_py or in name; only rows with status '0' qualify. An empty or null keyword
			// clears the filter, so every row is paged.
			owner.selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
			owner.selection = "(name_py like ? or name like ?) and status='0'";
		} else {
			owner.selectionArgs = null;
			owner.selection = null;
		}
		List<ItemModle> modles = owner.queryCustomerPage();
		Message msg = new Message();
		msg.what = 257;
		msg.obj = modles;
		if (owner.listener != null) {
			owner.listener.onResult(msg);
		}
	}
}
