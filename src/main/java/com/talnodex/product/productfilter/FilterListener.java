/*
 * Callbacks from ProductFilterFragment for item changes, confirmation of the right-hand items, and
 * reset.
 */
package com.talnodex.product.productfilter;

import com.talnodex.customernew.entity.FilterItem;

import java.util.List;

public interface FilterListener {
    void onItemChanged(FilterItem item);

    void onConfirm(List<FilterItem> selectedItems);

    void onReset();
}
