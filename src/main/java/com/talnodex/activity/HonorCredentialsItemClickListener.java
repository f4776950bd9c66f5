/*
 * Opens the detail screen for a tapped credential after recording the click for tracking. The
 * tapped position is wrapped into the list's range, and the matching HonorItem is passed as the
 * "integralCarrier" extra. If its rank number is -1, the tap does nothing.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.mime.HonorItem;

class HonorCredentialsItemClickListener implements AdapterView.OnItemClickListener {
    final HonorCredentialsActivity activity;

    HonorCredentialsItemClickListener(HonorCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // 跟踪 详情 点击
        UserTrack.trackClick("xq");

        System.out.println(position + "-----onClick------" + view);
        // The modulo maps positions past the end back into the list. For example, position 7 with
        // 5 items selects item 2.
        int index = position % activity.integralCarrierList.size();

        HonorItem integralCarrier = activity.integralCarrierList.get(index);
        if (integralCarrier.getRankNum() != -1) {
            Intent goDetail = new Intent(activity, HonorCredentialsDetailActivity.class);
            goDetail.putExtra("integralCarrier", integralCarrier);
            activity.startActivity(goDetail);
        }
    }
}
