/*
 * Opens the detail screen for the tapped gallery card. The gallery position is reduced modulo the
 * list size, and the HonorItem at that index is passed as the "integralCarrier" extra. The
 * placeholder card with rank -1 opens nothing.
 */
package com.talnodex.userdefined.myachievement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.HonorCredentialsDetailActivity;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.mime.HonorItem;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final AchievementActivity activity;

	GalleryItemClickListener(final AchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this,parent, view, position, id);
		UserTrack.trackClick("xq");
		System.out.println(position + "-----onClick------" + view);
		// integralList is never empty after initViews, so the modulo is defined; with 3 items,
		// position 302 gives index 2.
		int p = position % activity.integralList.size();
		HonorItem itemCarrier = activity.integralList.get(p);
		if (itemCarrier.getRankNum() != -1) {
			Intent intent = new Intent(activity, HonorCredentialsDetailActivity.class);
			intent.putExtra("integralCarrier", itemCarrier);
			activity.startActivity(intent);
		}
	}
}
