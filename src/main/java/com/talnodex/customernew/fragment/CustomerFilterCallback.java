/*
 * Receives events from the customer filter panel: a reset, a picked option, a picked code type,
 * changed filter lists and confirmation.
 */
package com.talnodex.customernew.fragment;

import com.talnodex.customernew.entity.FilterItem;

import java.util.List;

public interface CustomerFilterCallback {
    void onReset();

    void onOptionSelected(FilterItem item);

    void onCodeSelected(String type);

    void onFiltersChanged(List<FilterItem> items);

    /**
     * The confirm button was pressed.
     */
    void onConfirm();
}
