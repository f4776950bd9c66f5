/*
 * Handles a choice in the status picker of the product add screen by storing the chosen index,
 * then updating the status label's text and color.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.waiqin.R;

class ProductAddTypeSelectedListener implements SelectionListener {
    final ProductAddActivity activity;

    ProductAddTypeSelectedListener(ProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int optionIndex) {
        activity.statusIndex = optionIndex;
        // Index 0 keeps the unselected tab color; any other index, for example 2, shows option 2's
        // text in the selected color.
        if (activity.statusIndex == 0) {
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.tabbar_text_nor));
        } else {
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.tabbar_text_select));
        }
        activity.statusText.setText(activity.statusOptions.get(activity.statusIndex));
    }
}
