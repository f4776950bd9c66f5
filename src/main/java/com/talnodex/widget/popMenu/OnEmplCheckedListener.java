/*
 * Notified when a row check box toggles, with the row view, its data position, the item and the
 * new state.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface OnEmplCheckedListener {

    void onEmplChecked(View bindView, int postion, PopMenuItem checkedItem, boolean checked);
}
