/*
 * Opens the category page when a today-status row is tapped. The bean's type code first picks a
 * tracking event. The adapter's full status list and the tapped position are then sent in the
 * intent.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.module.sign.entity.TodayStatusBean;

import java.util.ArrayList;

class TodayStatusCategoryClickListener implements View.OnClickListener {
    TodayStatusAdapter adapter;
    TodayStatusBean bean;
    Context context;
    int position;

    TodayStatusCategoryClickListener(TodayStatusAdapter adapter, TodayStatusBean bean, Context context, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.context = context;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before any other handling.
        VdsAgent.onClick(this, view);
        // Type codes 4, 1, 0, 5 and 6 each log their own click event; any other code logs nothing
        // but still opens the page.
        if ("4".equals(bean.getType())) {
            UserTrack.trackClick("wkqjl");
        } else if ("1".equals(bean.getType())) {
            UserTrack.trackClick("cdzt");
        } else if ("0".equals(bean.getType())) {
            UserTrack.trackClick("ascq");
        } else if ("5".equals(bean.getType())) {
            UserTrack.trackClick("cc");
        } else if ("6".equals(bean.getType())) {
            UserTrack.trackClick("qj");
        }

        Intent intent = new Intent(this.context, SignManageCategoryActivity.class);
        // The adapter's list must really be an ArrayList of Parcelable beans, or this cast or the
        // extra fails.
        intent.putParcelableArrayListExtra("beans", (ArrayList) this.adapter.statuses);
        intent.putExtra("selectIndex", this.position);
        this.context.startActivity(intent);
    }
}
