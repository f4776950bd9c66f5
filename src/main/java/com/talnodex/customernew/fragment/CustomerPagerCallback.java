/*
 * Callback for pager events: page changes, tab selection, dismissal and refresh.
 */
package com.talnodex.customernew.fragment;

public interface CustomerPagerCallback {
    void onPageChanged(int position);

    void onTabSelected(int position);

    void onDismiss();

    void onRefresh();
}
