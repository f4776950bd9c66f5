package com.talnodex.sifting.fragment;

import android.view.View;

import com.talnodex.sifting.adapter.CheckItemSelectListener;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sifting.presenter.CustomerSiftProvider;
import com.talnodex.sifting.presenter.ProductSiftProvider;

/**
 * Handles a tap on an option in the right list.
 */
class ItemClickListener implements CheckItemSelectListener {

    final SiftingFragment fragment;

    ItemClickListener(SiftingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, int position, SiftItem siftItem) {
        // The toggle happens first, so the branches below see the new state.
        siftItem.setChecked(!siftItem.isChecked());
        // Code "0" is a group's special option. For employeeCode and classic it opens a chooser
        // whose result comes back through onActivityResult.
        if (siftItem.getCode().equals("0")) {
            if (siftItem.getGroupCode().equals("employeeCode")) {
                if (fragment.dataSource instanceof CustomerSiftProvider) {
                    ((CustomerSiftProvider) fragment.dataSource).openOrgChooser(fragment.mActivity);
                }
            } else if (siftItem.getGroupCode().equals("classic")) {
                if (fragment.dataSource instanceof ProductSiftProvider) {
                    ((ProductSiftProvider) fragment.dataSource).openClassChooser(fragment.mActivity,
                            fragment.horizontalAdapter.getItems());
                }
            } else if (siftItem.isChecked()) {
                fragment.itemAdapter.uncheckOthers();
                fragment.horizontalAdapter.removeByGroup(siftItem.getGroupCode());
            }
        } else {
            // Picking a concrete option clears the "0" option and adds or removes the item in the
            // strip.
            fragment.itemAdapter.uncheckAllOption();
            fragment.horizontalAdapter.toggleItem(siftItem);
        }

        fragment.itemAdapter.refresh();
        fragment.updateFilterVisibility();
    }
}
