/*
 * Delete action from the edit dialog that closes that dialog and then asks the activity to show
 * its delete prompt.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerDetailDeleteClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailDeleteClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The edit dialog is closed first so the delete tip does not open on top of it.
        activity.editDialog.dismiss();
        activity.showDeleteTip();
    }
}
