/*
 * Single-select list adapter that differs from its base only in the row layout, which is the
 * centred single-item layout resource.
 */
package com.talnodex.exreport.widget;

import android.view.LayoutInflater;

import com.talnodex.waiqin.R;

import java.util.List;

final class CenterSingleItemAdapter extends BaseSingleSelectAdapter {
    CenterSingleItemAdapter(int selectedIndex, List list, LayoutInflater layoutInflater) {
        super(selectedIndex, list, layoutInflater);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.alert_sigle_item_center;
    }
}
