/*
 * Fetches the next page of customers on a worker thread. It keeps the current page index,
 * re-applies the same filter rule the fresh search uses, and sends the list to the listener with
 * what 258.
 */
package com.talnodex.server;

import android.os.Message;
import android.text.TextUtils;

import com.talnodex.filter.filterentity.ItemModle;

import java.util.List;

class CustomerLoadMoreTask implements Runnable {
	final PagedSearch owner;
	final String keyword;
	
	CustomerLoadMoreTask(PagedSearch owner, String keyword){
		this.owner = owner;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(keyword)) {
			owner.selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
			owner.selection = "(name_py like ? or name like ?) and status='0'";
		} else {
			owner.selectionArgs = null;
			owner.selection = null;
		}
		Message msg = new Message();
		msg.what = 258;
		// The index is advanced before querying. With no reset here, calls after a fresh search
		// read offsets 20, 40, 60 and so on.
		++owner.pageIndex;
		List<ItemModle> modles = owner.queryCustomerPage();
		msg.obj = modles;
		if (owner.listener != null) {
			owner.listener.onResult(msg);
		}
	}
}
