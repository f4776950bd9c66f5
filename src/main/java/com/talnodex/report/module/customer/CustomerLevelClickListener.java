/*
 * Handles a tap on a customer-level row by handing the chosen level straight to the target
 * fragment's onActivityResult with RESULT_OK and the target request code, then closing the menu
 * through hideDelayed.
 */
package com.talnodex.report.module.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.model.CustomerLevel;

import java.io.Serializable;

class CustomerLevelClickListener implements AdapterView.OnItemClickListener {

    final ReportCustomerMenuListFragment fragment;

    CustomerLevelClickListener(ReportCustomerMenuListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Reads the fragment's levels list by position, so that list must be in the order the
        // adapter shows.
        CustomerLevel level = fragment.levels.get(i);
        Intent intent = new Intent();
        // The cast throws unless CustomerLevel is Serializable; the extra's key is the fragment's
        // simple class name.
        intent.putExtra(ReportCustomerMenuListFragment.class.getSimpleName(), (Serializable) level);
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
        fragment.hideDelayed();
    }


}
