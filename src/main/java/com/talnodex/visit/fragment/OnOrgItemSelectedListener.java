package com.talnodex.visit.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterGroup;

/**
 * Called when a filter group in the left list of the schedule filter panel is tapped.
 */
interface OnOrgItemSelectedListener {
    void onOrgItemSelected(View view, int position, FilterGroup group);
}
