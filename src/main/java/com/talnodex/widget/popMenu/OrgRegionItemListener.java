/*
 * Handles clicks on the breadcrumb path of an OrgRegionPopMenu. A click on any entry except the
 * last trims the path and shows the clicked entry's children. A click on the last entry does
 * nothing.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class OrgRegionItemListener implements RecyclerItemListener<PopMenuItem> {
    final OrgRegionPopMenu popMenu;

    OrgRegionItemListener(OrgRegionPopMenu popMenu) {
        this.popMenu = popMenu;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem email) {
        // 不是当前目录
        if (position != popMenu.selectedItems.size() - 1) {
            // 清空上层的选项
            for (int i = popMenu.selectedItems.size() - 1; i > 0; i--) {
                // The loop walks from the last index down to 1, asking selectedAdapter to remove
                // each index until it meets an entry equal to the clicked item. Index 0 is never
                // visited. For example, with path [root, A, B, C] and A clicked, indexes 3 and 2
                // are removed and the loop stops at 1.
                if (email.equals(popMenu.selectedItems.get(i))) {
                    break;
                }
                popMenu.selectedAdapter.removeItem(i);
            }

            List<PopMenuItem> list = popMenu.orgAdapter.getItems();
            // The level being left is unchecked before the vertical list switches to the clicked
            // entry's children.
            popMenu.clearSelection(list);

            popMenu.orgAdapter.setItems(email.getChildMenuItems());
        }

    }
}
