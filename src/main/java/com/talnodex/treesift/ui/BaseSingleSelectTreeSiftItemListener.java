/*
 * Unchecks a tapped chosen entry in the single-select tree: clears its check, removes it from the
 * chosen list, refreshes the chosen adapter and finally the confirm button.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class BaseSingleSelectTreeSiftItemListener implements RecyclerItemListener<PopMenuItem> {
    final BaseSingleSelectTreeSiftActivity activity;

    BaseSingleSelectTreeSiftItemListener(BaseSingleSelectTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        item.setHasChecked(false);
        this.activity.updateChoosedList(item, false);
        this.activity.choosedAdapter.notifyDataSetChanged();
        // Redrawn only if the vertical list holds the item; otherwise none of its rows change.
        if (this.activity.verticalAdapter.getItems().contains(item)) {
            this.activity.verticalAdapter.notifyDataSetChanged();
        }
        this.activity.updateConfirmButton();
    }
}
