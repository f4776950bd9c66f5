/*
 * Applies the results of a visit-list load to VisitListActivity, and every message hides its
 * progress indicator. Code 564 stores the ArrayList carried in msg.obj as the activity's visits
 * and notifies its adapter. Code 565 shows a network error string.
 */
package com.talnodex.customer.view;

import android.os.Handler;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

class VisitListHandler extends Handler {
	final VisitListActivity activity;

	VisitListHandler(final VisitListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 564:
			activity.hideProgress();
			activity.visits = (ArrayList) msg.obj;
			activity.adapter.notifyDataSetChanged();
			break;
		case 565:
			activity.hideProgress();
			activity.showError(StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai));
			break;
		default:
			activity.hideProgress();
			break;
		}
	}

}
