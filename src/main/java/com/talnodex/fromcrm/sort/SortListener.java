package com.talnodex.fromcrm.sort;

/**
 * Told which sort option was picked in SortFragment.
 */
public interface SortListener {

    void onSortSelected(SortItem item);
}
