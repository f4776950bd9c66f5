/*
 * Back button handler on the old record search screen: it reports the click to VdsAgent, closes
 * the activity and then records a user-track click event.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class SearchRecordOldBackClickListener
        implements android.view.View.OnClickListener
{

    final SearchRecordActivityOld activity;

    SearchRecordOldBackClickListener(SearchRecordActivityOld searchrecordactivityold)
    {
        activity = searchrecordactivityold;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        activity.finish();
        // This runs after finish(), which only schedules the close, so the event is still
        // recorded.
        UserTrack.trackClick("fh");
    }
}
