/*
 * Keeps the dealer and farmer parent checkboxes in step with their sub-filter checkboxes in
 * LocationCustomerActivity. Each change is reported to VdsAgent first, and then the view id picks
 * a rule. A parent checkbox calls setDealersChecked or setFamersChecked; a sub-filter checkbox
 * calls syncDealersCheck or syncFamersCheck with the new state.
 */
package com.talnodex.chart;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class LocationCustomerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LocationCustomerActivity locationActivity;

    LocationCustomerCheckListener(LocationCustomerActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, view, isChecked);
        switch (view.getId()) {
            case R.id.checkbox_dealers:
                // Unchecking is always passed on. Checking is passed on only when
                // isDealersNoneChecked returns true.
                if (!isChecked) {
                    locationActivity.setDealersChecked(isChecked);
                } else if (locationActivity.isDealersNoneChecked()) {
                    locationActivity.setDealersChecked(isChecked);
                }
                break;
            // The five dealer sub-filters share one branch.
            case R.id.checkbox_cooperate:
            case R.id.checkbox_potential:
            case R.id.checkbox_stop:
            case R.id.checkbox_franchise:
            case R.id.checkbox_unfranchise:
                locationActivity.syncDealersCheck(isChecked);
                break;
            case R.id.checkbox_famers:
                // Same rule as the dealer parent, using isFamersNoneChecked.
                if (!isChecked) {
                    locationActivity.setFamersChecked(isChecked);
                } else if (locationActivity.isFamersNoneChecked()) {
                    locationActivity.setFamersChecked(isChecked);
                }
                break;
            // The three farmer sub-filters share one branch.
            case R.id.checkbox_using:
            case R.id.checkbox_potential_famers:
            case R.id.checkbox_stop_famers:
                locationActivity.syncFamersCheck(isChecked);
                break;
            default:
                break;
        }
    }
}
