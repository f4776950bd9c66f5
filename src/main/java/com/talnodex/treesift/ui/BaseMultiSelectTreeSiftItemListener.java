/*
 * Unchecks a tapped item for the multi-select tree: clears its full and partial check, unchecks
 * its children, updates parents against the last horizontal item, removes it from the chosen list,
 * refreshes both adapters, then posts a scroll to the returned position.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class BaseMultiSelectTreeSiftItemListener implements RecyclerItemListener<PopMenuItem> {
    final BaseMultiSelectTreeSiftActivity activity;

    BaseMultiSelectTreeSiftItemListener(BaseMultiSelectTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        item.setHasCheckedPart(false);
        item.setHasChecked(false);
        this.activity.selectChildren(item, false);
        // Needs at least one horizontal item, since size() - 1 indexes the last one.
        this.activity.updateParents(item, false, this.activity.horizontalAdapter.getItems().get(this.activity.horizontalAdapter.getItems().size() - 1));
        int choosedPos = this.activity.updateChoosedList(item, false);
        this.activity.verticalAdapter.notifyDataSetChanged();
        this.activity.choosedAdapter.notifyDataSetChanged();
        this.activity.mRvChoosed.post(new BaseMultiSelectTreeSiftScrollRunnable(this, choosedPos));
    }
}
