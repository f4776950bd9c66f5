/*
 * Opens NewsDetailActivity for a news row when it is tapped, passing the item's URL under the url
 * extra. It first reports the click to VdsAgent and records a UserTrack click under the zxlb key,
 * then starts the activity from the adapter's context.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.NewsDetailActivity;
import com.talnodex.logutil.usertrack.UserTrack;

class NewsItemClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final String url;

    NewsItemClickListener(NewsListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("zxlb");
        Intent intent = new Intent(adapter.context, NewsDetailActivity.class);
        intent.putExtra("url", url);
        adapter.context.startActivity(intent);
    }
}
