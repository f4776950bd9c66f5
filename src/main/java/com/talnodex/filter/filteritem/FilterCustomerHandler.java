/*
 * Main-thread handler that converts the list carried in a message into item models for the
 * fragment's adapter, redraws the list, and sets whether the list view may load more.
 */
package com.talnodex.filter.filteritem;

import android.os.Handler;
import android.os.Message;

import com.talnodex.filter.filterentity.ItemModle;

import java.util.List;

class FilterCustomerHandler extends Handler {

	final FilterCustomerFragment wr;

	FilterCustomerHandler(FilterCustomerFragment filterCustomerFragment) {
		this.wr = filterCustomerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List<ItemModle> modles;
		switch (msg.what) {

		// These two codes append the page to the current items.
		case 65552:
		case 65556:
			modles = wr.toItemModles((List) msg.obj);
			wr.adapter.addItems(modles);
			wr.adapter.notifyDataSetChanged();
			// A page with fewer than 50 items is the last page.
			if (modles.size() >= 50)
				wr.listView.setHasMore(true);
			else
				wr.listView.setHasMore(false);
			break;

		// These two codes replace all items with the page, and the same 50-item test then sets the
		// load-more flag.
		case 65553:
		case 65557:
			modles = wr.toItemModles((List) msg.obj);
			wr.adapter.setItems(modles);
			wr.adapter.notifyDataSetChanged();

			if (modles.size() >= 50)
				wr.listView.setHasMore(true);
			else
				wr.listView.setHasMore(false);
			break;
		}
	};
}
