/*
 * Notified when an organisation row's check box toggles, with the row view, adapter position, item
 * and new state.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface OnOrgCheckedListener {

    void onOrgChecked(View bindView, int position, PopMenuItem checkedItem, boolean isCheked);
}
