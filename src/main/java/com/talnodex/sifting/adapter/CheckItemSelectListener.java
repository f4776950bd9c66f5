/*
 * Callback for a tap on a checkable filter row, giving its view, position and item.
 */
package com.talnodex.sifting.adapter;

import android.view.View;

import com.talnodex.sifting.model.SiftItem;

public interface CheckItemSelectListener {
	public void onItemSelected(View view, int position, SiftItem item);
}
