/*
 * Handles taps on filter rows in ProductFilterFragment, reading the tapped FilterItem from the
 * view tag. One item opens ProductTypeSelectActivity with request code 121, passing the current
 * selection and multi-select mode; the fragment's onActivityResult reads the picked codes back.
 * Any other item flips its check state, tells the fragment's listener and redraws the list.
 */
package com.talnodex.product.productfilter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.product.activity.ProductTypeSelectActivity;

class FilterItemClickListener implements View.OnClickListener {
    final ProductFilterFragment fragment;

    FilterItemClickListener(ProductFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FilterItem item = (FilterItem) v.getTag();
        // The item with value "0" opens the product type picker instead of toggling
        if (item.getValue().equals("0")) {
            Intent intent = new Intent();
            intent.setClass(fragment.mActivity, ProductTypeSelectActivity.class);
            intent.putExtra("flag_select_filter_items", fragment.getSelectedCodes());
            intent.putExtra("isMult", true);
            fragment.startActivityForResult(intent, 121);
        } else {
            // The flip changes the object in the fragment's shared list, so the redraw picks it
            // up.
            item.setCheck(!item.isCheck());
            if (fragment.listener != null) {
                fragment.listener.onItemChanged(item);
            }
            fragment.filterAdapter.notifyDataSetChanged();
        }
    }
}
