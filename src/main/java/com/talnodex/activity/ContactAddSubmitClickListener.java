/*
 * Submits the contact form: builds its JSON and, unless the build reports "error", returns it to
 * the caller with result code 300 and closes.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactAddSubmitClickListener implements View.OnClickListener {
    final ContactAddActivity activity;

    ContactAddSubmitClickListener(ContactAddActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("tj");
        String result = activity.buildContactJson();
        // The literal "error" marks a failed build, and the form then stays open. In the extras,
        // "pos" is the activity's position, "name" the contact name and "result" the JSON.
        if (!result.equals("error")) {
            Intent i = new Intent();
            i.putExtra("pos", activity.position);
            i.putExtra("name", activity.contactName);
            i.putExtra("result", result);
            activity.setResult(300, i);
            activity.finish();
        }
    }
}
