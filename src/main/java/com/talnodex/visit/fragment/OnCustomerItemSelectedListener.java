package com.talnodex.visit.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterItem;

/**
 * Called when an option in the right list of the schedule filter panel is tapped.
 */
interface OnCustomerItemSelectedListener {
    void onCustomerItemSelected(View view, int position, FilterItem item);
}
