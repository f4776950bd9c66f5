package com.talnodex.customernew.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*编辑按钮的点击事件*/
class CustomerDetailEditClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailEditClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog closes before the check, so it is dismissed even when editing does not start.
        activity.editDialog.dismiss();
        // Edit opens only when the base-info page holds no unsaved change (a picked place or
        // changed followers), which the edit would otherwise pass over.
        if (!activity.isDataFragmentPending()) {
            Intent modify = new Intent(activity, CustomerModifyActivity.class);
            modify.putExtra("isEdit", true);
            modify.putExtra("code", activity.customer.getCode());
            // The result comes back with request code 104. The customer's code identifies which
            // record to edit.
            activity.startActivityForResult(modify, 104);
        }
    }
}
