/*
 * Merges a loaded page into activity.photoMsgs, notifies the adapter and updates the list's
 * has-more flag.
 */
package com.talnodex.userdefined.photomsgs;

import android.text.TextUtils;

import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.Iterator;
import java.util.List;

class PhotoMsgsListAppendTask implements Runnable {
	final PhotoMsgsListActivity activity;
	final List list;

	PhotoMsgsListAppendTask(PhotoMsgsListActivity activity, List list) {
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
			// Items without detailId are dropped, others only added if no listed item has the same
			// detailId; this includes items added earlier from this page.
			if (!TextUtils.isEmpty(item.getTemplateRecord().detailId)) {
				Iterator ite2 = activity.photoMsgs.iterator();
				do {
					if (!ite2.hasNext()) {
						activity.photoMsgs.add(item);
						break;
					}
					loop = (PhotoItem) ite2.next();
				} while (!item.getTemplateRecord().detailId.equals(loop.getTemplateRecord().detailId));
			}
		} while (true);
		activity.adapter.notifyDataSetChanged();
		// Skipped while nothing is listed; else page size decides, not items added: under 20 ends
		// paging, exactly 20 keeps it.
		if (!activity.photoMsgs.isEmpty()) {
			if (list.size() < 20)
				activity.listView.setHasMore(false);
			else if (list.size() == 20)
				activity.listView.setHasMore(true);
		}
	}
}
