/*
 * Forwards checkbox toggles from the type list to ProductTypeSelectActivity.onMenuItemChecked,
 * passing the new state with clickCheckBox set to true; row taps pass false.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.talnodex.product.adapter.OnItemCheckListener;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class ProductTypeCheckListener implements OnItemCheckListener {
    final ProductTypeSelectActivity activity;

    ProductTypeCheckListener(ProductTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(View labelTxt, int position, PopMenuItem item, boolean isChecked) {
        activity.onMenuItemChecked(item, isChecked, true);
    }
}
