/*
 * Ties a duang fetch to the detail screen: when the fetch starts, a progress dialog opens unless
 * one is already up, and a loaded duang closes the activity.
 */
package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.util.DuangFetchListener;
import com.talnodex.waiqin.R;

class DetailCallbackListener implements DuangFetchListener {
	final DuangDetailActivity activity;

	DetailCallbackListener(DuangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (!activity.isProgressShowing()) {
			activity.showProgress(StringResources
					.getString(R.string.qingshaohou___));
		}
	}

	@Override
	public void onDuangLoaded(Duang duang) {
		activity.finish();
	}
}
