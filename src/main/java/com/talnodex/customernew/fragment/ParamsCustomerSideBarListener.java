/*
 * Scrolls the customer list when a side bar entry is picked: the arrow entry jumps to the top, and
 * a letter jumps to the first row of its section.
 */
package com.talnodex.customernew.fragment;

import android.util.Log;

import com.talnodex.widget.SideBarListener;

class ParamsCustomerSideBarListener implements SideBarListener {

    final ParamsCustomerFragment fragment;

    ParamsCustomerSideBarListener(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSelected(String letter) {
        if (letter.equals("↑")) {
            Log.i("IM", "scroll to top");
            fragment.listView.setSelection(0);
        } else {
            int selectId = fragment.customerAdapter.getPositionForSection(letter.charAt(0));
            // A result of -1 means the letter has no section, so the list stays where it is.
            if (selectId != -1) {
                fragment.listView.setSelection(selectId);
            }
        }
    }
}
