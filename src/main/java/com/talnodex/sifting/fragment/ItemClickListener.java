/*
 * Handles a tap on a filter option and keeps the option list and the fragment's strip of chosen
 * items in step. Options with value "0" are default entries. For types "employeeCode" and
 * "classic" they open a picker through the data source. For other types, checking one clears the
 * other choices and that type's chips. Any other option clears the default check and is toggled in
 * the strip.
 */
package com.talnodex.sifting.fragment;

import android.view.View;

import com.talnodex.sifting.adapter.CheckItemSelectListener;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.sifting.presenter.CustomerSiftProvider;
import com.talnodex.sifting.presenter.ProductSiftProvider;

class ItemClickListener implements CheckItemSelectListener {

    final SiftingFragment fragment;

    ItemClickListener(SiftingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, int position, SiftItem siftItem) {
        // The flag is flipped before the branches, so isCheck() further down already reads the new
        // state.
        siftItem.setCheck(!siftItem.isCheck());
        if (siftItem.getValue().equals("0")) {
            if (siftItem.getType().equals("employeeCode")) {
                if (fragment.dataSource instanceof CustomerSiftProvider) {
                    ((CustomerSiftProvider) fragment.dataSource).startSubAgendaFilters(fragment.mActivity);
                }
            } else if (siftItem.getType().equals("classic")) {
                if (fragment.dataSource instanceof ProductSiftProvider) {
                    ((ProductSiftProvider) fragment.dataSource).startProductSelect(fragment.mActivity,
                            fragment.horizontalAdapter.getItems());
                }
            } else if (siftItem.isCheck()) {
                // A default option is only acted on when it has just become checked; unchecking it
                // changes nothing but its own flag.
                fragment.itemAdapter.clearNonDefaultSelections();
                fragment.horizontalAdapter.removeItemsWithKey(siftItem.getType());
            }
        } else {
            fragment.itemAdapter.clearDefaultSelection();
            fragment.horizontalAdapter.toggleItem(siftItem);
        }

        // Every path ends by redrawing the options and re-evaluating whether the selected-items
        // strip is shown.
        fragment.itemAdapter.notifyDataSetChanged();
        fragment.updateFilterVisibility();
    }
}
