/*
 * Recounts the checked receipts each time a row's check changes and updates the fragment's send
 * button: it is hidden at zero and otherwise shown with the count in its label.
 */
package com.talnodex.duang;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.duang.adapter.DuangCheckListener;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 未接收的列表项点击
 */
class UnConfirmItemListener implements DuangCheckListener {
    final DuangUnConfirmListFragment fragment;

    UnConfirmItemListener(DuangUnConfirmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheckedChanged(View view, int position, DuangReceipt item, boolean isChecked) {
        // Nothing happens while the fragment's active flag is set or while the fragment is
        // detached.
        if (!(fragment.active || fragment.isDetached())) {
            int selectedCount = 0;
            List<DuangReceipt> items = fragment.adapter.getItems();

            for (DuangReceipt receipt : items) {
                if (receipt.isChecked()) {
                    selectedCount++;
                }
            }

            if (selectedCount > 0) {
                // The label is the string resource, then the count, then a closing parenthesis;
                // for example, a count of 3 ends in "3)".
                fragment.sendButton.setText(StringResources.getString(R.string.querentixing_) + selectedCount + ")");
                fragment.sendButton.setVisibility(View.VISIBLE);
            } else {
                fragment.sendButton.setVisibility(View.GONE);
            }
        }
    }
}
