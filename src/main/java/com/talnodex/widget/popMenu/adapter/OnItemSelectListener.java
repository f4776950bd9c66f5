/*
 * Callback that receives the clicked row view and its adapter position.
 */
package com.talnodex.widget.popMenu.adapter;

import android.view.View;

public interface OnItemSelectListener {
    void onItemSelected(View v, int position);
}
