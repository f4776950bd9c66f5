/*
 * Reports a click on a filter group row, with its position and the group.
 */
package com.talnodex.customernew.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterGroup;

public interface FilterItemClickListener {
    void onItemClick(View view, int position, FilterGroup group);
}
