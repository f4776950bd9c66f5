/*
 * Appends a further page of search results to activity.photoMsgs, then notifies the adapter and
 * sets the list's has-more flag.
 */
package com.talnodex.userdefined.photomsgs;

import android.text.TextUtils;

import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.Iterator;
import java.util.List;

class PhotoMsgsSearchAppendTask implements Runnable {
	final PhotoMsgsSearchListActivity activity;
	final List list;

	PhotoMsgsSearchAppendTask(PhotoMsgsSearchListActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		PhotoItem item;
		PhotoItem loop;
		Iterator ite = list.iterator();
		// Append only items with a detailId that is not listed yet
		do {
			if (!ite.hasNext())
				break;
			item = (PhotoItem) ite.next();
			// An item needs a non-empty detailId and must not match any detailId already in
			// photoMsgs, including ones appended earlier in this loop.
			if (!TextUtils.isEmpty(item.getTemplateRecord().detailId)) {
				Iterator ite2 = activity.photoMsgs.iterator();
				do {
					if (!ite2.hasNext()) {
						activity.photoMsgs.add(item);
						break;
					}
					loop = (PhotoItem) ite2.next();
				} while (!item.getTemplateRecord().detailId.equals(loop
						.getTemplateRecord().detailId));
			}
		} while (true);
		activity.adapter.notifyDataSetChanged();
		// Page size decides the flag: fewer than 20 stops paging, exactly 20 allows more; nothing
		// changes when photoMsgs is empty.
		if (!activity.photoMsgs.isEmpty()) {
			if (list.size() < 20)
				activity.listView.setHasMore(false);
			else if (list.size() == 20)
				activity.listView.setHasMore(true);
		}
	}
}
