package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the detail screen for the tapped notice.
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        // The position indexes the activity's notice list, so that list must match the adapter's
        // rows.
        intent.putExtra("detailId", activity.notices.get(position).noticeId);
        activity.startActivity(intent);
    }
}
