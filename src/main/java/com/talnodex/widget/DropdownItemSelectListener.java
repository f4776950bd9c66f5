/*
 * Handles a choice in a DropdownList popup: the dropdown's listener hears it first, then the
 * dropdown shows the chosen row's text, and the popup closes if it is open. Each row view must be
 * a TextView.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DropdownItemSelectListener implements OnItemSelectedListener {

    final DropdownList dropdown;

    DropdownItemSelectListener(DropdownList dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dropdown.listener.onItemSelected(parent, view, position, id);
        dropdown.setText(((TextView)view).getText());
        if (null != dropdown.popupList && dropdown.popupList.isShowing()) {
            dropdown.popupList.dismiss();
        }
    }
}
