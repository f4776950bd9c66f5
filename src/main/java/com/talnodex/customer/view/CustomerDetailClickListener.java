/*
 * Click handler for a gallery item's visit view that opens the detail screen of the customer at
 * the captured position. The position is taken modulo the list size because the gallery adapter
 * reports far more positions than there are customers: position 7 with 3 customers opens customer
 * 1.
 */
package com.talnodex.customer.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.BriefCustomerInfo;
import com.talnodex.customernew.activity.CustomerDetailActivity;

class CustomerDetailClickListener implements View.OnClickListener {
    final CustomerGalleryAdapter adapter;
    final int position;

    CustomerDetailClickListener(CustomerGalleryAdapter adapter1, int position1) {
        this.adapter = adapter1;
        this.position = position1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        BriefCustomerInfo customer =
                adapter.customers.get(position % adapter.customers.size());
        CustomerDetailActivity.openCustomerDetail(adapter.context, customer.code);
    }
}
