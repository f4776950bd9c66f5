/*
 * Callback for a tapped filter group tab. The view argument may be null.
 */
package com.talnodex.sifting.adapter;

import android.view.View;

import com.talnodex.sifting.model.SiftGroup;

public interface FragmentItemSelectListener {
	public void onItemSelected(View view, int position, SiftGroup org);
}
