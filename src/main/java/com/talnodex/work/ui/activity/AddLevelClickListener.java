/*
 * Click handler that appends a new level row with an empty name to the activity's adapter and then
 * refreshes the list. The row is added to the same adapter that saving later reads.
 */
package com.talnodex.work.ui.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.work.model.CustomerLevel2;

class AddLevelClickListener implements View.OnClickListener
{
    final CustomerLevelActivity activity;

    AddLevelClickListener(CustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        CustomerLevel2 levelVo = new CustomerLevel2();
        // The name starts as an empty string, so the new row begins blank for the user to fill in.
        levelVo.setName("");
        this.activity.adapter.addItem(levelVo);
        this.activity.adapter.notifyDataSetChanged();
    }
}
