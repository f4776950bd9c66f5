/*
 * Carries out on the main thread the messages FilterOrgFragment posts. SEARCHING hides the header
 * and lists the matching leaves from the whole tree. CHILDFLESH restores the header and this
 * level's children.
 */
package com.talnodex.filter.filteritem;

import android.os.Handler;
import android.os.Message;

class FilterOrgHandler extends Handler {

	public static final int SEARCHING = 257;
	public static final int CHILDFLESH = 258;

	private final FilterOrgFragment wr;

	FilterOrgHandler(FilterOrgFragment filterOrgFragment) {
		this.wr = filterOrgFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SEARCHING:
			wr.hideHeader();
			wr.adapter.setOrganizations(wr.searchOrgs((String) msg.obj,
					wr.allOrg));
			wr.refreshCheckIcon();
			break;
		case CHILDFLESH:
			wr.showHeader();
			wr.adapter.setOrganizations(wr.orgItem.getChildOrgItems());
			wr.refreshCheckIcon();
			break;
		default:
			break;
		}
	};
}
