package com.talnodex.customernew.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterItem;

/**
 * Reports a tap on a filter option row, with its position and item.
 */
public interface FilterOptionClickListener {
    void onOptionClick(View view, int position, FilterItem item);
}
