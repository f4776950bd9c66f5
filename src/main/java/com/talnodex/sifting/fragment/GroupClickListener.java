/*
 * Handles a tap on a filter group. It redraws the group list, then replaces the options shown in
 * the fragment's right-hand list with the tapped group's items.
 */
package com.talnodex.sifting.fragment;

import android.view.View;

import com.talnodex.sifting.adapter.FragmentItemSelectListener;
import com.talnodex.sifting.model.SiftGroup;

class GroupClickListener implements FragmentItemSelectListener {

    final SiftingFragment fragment;

    GroupClickListener(SiftingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, int position, SiftGroup group) {
        fragment.groupAdapter.notifyDataSetChanged();
        fragment.itemAdapter.setItems(group.getSiftItems());
        fragment.itemAdapter.notifyDataSetChanged();
    }
}
