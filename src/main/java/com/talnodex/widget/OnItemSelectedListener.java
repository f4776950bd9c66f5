/*
 * Callback for a chosen item: its adapter view, row view, position and id.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemSelectedListener {
	void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}
