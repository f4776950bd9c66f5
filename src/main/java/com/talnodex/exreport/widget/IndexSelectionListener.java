/*
 * Callback that receives a selected item index together with a type index.
 */
package com.talnodex.exreport.widget;

public interface IndexSelectionListener {
	void onItemSelected(int itemIndex, int typeIndex);
}
