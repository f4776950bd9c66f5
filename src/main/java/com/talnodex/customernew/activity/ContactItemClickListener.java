/*
 * Click handler that opens ContactAddActivity from a CustomerModifyActivity, passing the clicked
 * item's position, name and result text as the extras pos, name and result.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactItemClickListener implements View.OnClickListener {

    int position;

    String name;

    String result;

    final CustomerModifyActivity activity;

    public ContactItemClickListener(CustomerModifyActivity activity, int position, String name, String result) {
        this.activity = activity;
        this.position = position;
        this.name = name;
        this.result = result;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tracking click is logged before the new screen is launched.
        UserTrack.trackClick("cklxr");
        Intent intent = new Intent(activity, ContactAddActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("name", name);
        intent.putExtra("result", result);
        // Started for result with request code 200 on the owning activity, so the reply reaches
        // that activity's onActivityResult, not this listener.
        activity.startActivityForResult(intent, 200);
    }
}
