/*
 * Replaces the search results in activity.photoMsgs with a new first page: completes the refresh,
 * swaps the list, notifies the adapter, sets has-more from the page size and updates the empty
 * view.
 */
package com.talnodex.userdefined.photomsgs;

import java.util.List;

class PhotoMsgsSearchLoadedTask implements Runnable {
	final PhotoMsgsSearchListActivity activity;
	final List list;

	PhotoMsgsSearchLoadedTask(PhotoMsgsSearchListActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.refreshLayout.refreshComplete();
		activity.photoMsgs.clear();
		activity.photoMsgs.addAll(list);
		activity.adapter.notifyDataSetChanged();
		if (!activity.photoMsgs.isEmpty()) {
			if (list.size() < 20)
				activity.listView.setHasMore(false);
			else if (list.size() == 20)
				activity.listView.setHasMore(true);
		}
		activity.updateEmptyView();
	}
}
