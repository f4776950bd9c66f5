/*
 * Handles a level row's delete button: a row tagged "add_item" is removed from the container at
 * once, and any other row is kept as pending while a delete request goes out with its index and
 * string tag.
 */
package com.talnodex.work.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class WorkCustomerLevelDeleteClickListener implements android.view.View.OnClickListener {
    WorkCustomerLevelDeleteClickListener(WorkCustomerLevelActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The "add_item" tag marks a row with no stored level, so no request is needed to drop it.
        if ("add_item".equals(layout.getTag())) {
            activity.levelContainer.removeView(layout);
        } else {
            // The row is kept on the activity and stays in the container, since only the loader
            // request is started here.
            activity.pendingRemovedView = layout;

            activity.showProgress(activity.getString(R.string.workcustomer_deleting_classify));
            // The index is taken while the row is still a child; getTag must be a String here, or
            // the cast throws ClassCastException.
            activity.levelLoader.deleteCustomerLevel(activity.levelContainer.indexOfChild(layout), (String) layout.getTag());
        }

    }

    final WorkCustomerLevelActivity activity;
    final LinearLayout layout;
}
