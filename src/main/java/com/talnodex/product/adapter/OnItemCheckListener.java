/*
 * Callback for a row's checkbox change, given the row view, position, item and new state.
 */
package com.talnodex.product.adapter;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface OnItemCheckListener {

    void onItemChecked(View selfView, int position, PopMenuItem pmi, boolean isChecked);
}
