/*
 * Opens the detail screen for a tapped customer. It maps the list position to an adapter index and
 * records the selected row for tracking.
 */
package com.talnodex.customernew.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ParamsCustomerItemClickListener implements AdapterView.OnItemClickListener {

    final ParamsCustomerFragment fragment;

    ParamsCustomerItemClickListener(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position 0 is the list header
        if (position == 0) {
            return;
        }
        // Subtracting one skips the header: list position 3 maps to customer index 2, and that
        // index is also what gets tracked.
        int index = position - 1;
        UserTrack.trackListSelectRow("lb", index);
        fragment.openCustomerDetail(fragment.customerAdapter.getCustomer(index).getCode());
    }
}
