/*
 * Shows the tapped row's name as a short toast. The text is read from the holder's name view at
 * click time, not from the customer list. Both the click and the toast are passed to the VdsAgent
 * hooks, the toast through VdsAgent.showToast.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerVisitNameClickListener implements View.OnClickListener {
    final CustomerVisitFormAdapter adapter;
    final CustomerVisitFormHolder holder;

    CustomerVisitNameClickListener(CustomerVisitFormAdapter adapter, CustomerVisitFormHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Toast toast = Toast.makeText(adapter.fragment.getActivity(), holder.nameView.getText().toString(), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
