/*
 * When a group in the group list is tapped, it redraws that list so the highlight moves, then
 * loads the group's filter items into the option list.
 */
package com.talnodex.customernew.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterGroup;

class FilterOrgItemListener implements FilterItemClickListener {

    final CustomerFilterFragment fragment;

    FilterOrgItemListener(CustomerFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, FilterGroup group) {
        fragment.leftAdapter.notifyDataSetChanged();
        fragment.rightAdapter.setItems(group.getFilterItems());
        fragment.rightAdapter.notifyDataSetChanged();
    }
}
