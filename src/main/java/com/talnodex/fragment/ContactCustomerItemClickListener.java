package com.talnodex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.entity.CustomerModle;

/**
 * Opens the tapped customer's detail screen under request code 2449, which the fragment's
 * onActivityResult reads back (refresh or a changed address).
 */
class ContactCustomerItemClickListener implements AdapterView.OnItemClickListener {

    final ContactInfoCustomerFragment fragment;

    ContactCustomerItemClickListener(ContactInfoCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The footer row of the load-more list has no customer.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CustomerModle)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CustomerDetailActivity.class);
        intent.putExtra("code", ((CustomerModle) item).getCode());
        fragment.startActivityForResult(intent, 2449);
    }
}
