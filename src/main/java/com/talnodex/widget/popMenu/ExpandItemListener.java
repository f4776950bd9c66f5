/*
 * Drills into a child level of OrgRegionPopMenu when a row with a non-empty child list is tapped.
 * Leaves, and rows whose child list is null or empty, do nothing.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class ExpandItemListener implements RecyclerItemListener<PopMenuItem>
{
    final OrgRegionPopMenu     owner;

    ExpandItemListener(OrgRegionPopMenu owner)
    {
        this.owner = owner;
    }


    @Override
    public void onItemClick(View view, int position, PopMenuItem item)
    {
        if (item.isHasChild() && item.getChildMenuItems() != null && item.getChildMenuItems().size() > 0) {
            List<PopMenuItem> list = owner.orgAdapter.getItems();
            // The checks of the level being left are saved before the adapter's items are replaced
            // by the children.
            owner.saveChecked(list);

            owner.orgAdapter.setItems(item.getChildMenuItems());
            // The tapped item is appended to the breadcrumb, and the strip is scrolled toward its
            // end, using the number of attached child views as the target.
            owner.selectedAdapter.addItem(item);
            owner.horizontalList.smoothScrollToPosition(owner.horizontalList.getChildCount());
        }
    }
}
