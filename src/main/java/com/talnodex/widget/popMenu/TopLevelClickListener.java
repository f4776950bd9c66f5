/*
 * Returns OrgRegionPopMenu to its root level. The breadcrumb is reset to just the root item, and
 * the list shows the root's children. A null root, or a root with no children, leaves everything
 * unchanged. Unlike ExpandItemListener, this handler does not call saveChecked before it replaces
 * the list.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class TopLevelClickListener implements View.OnClickListener
{
    final OrgRegionPopMenu owner;

    TopLevelClickListener(OrgRegionPopMenu owner)
    {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        //顶层，初始化的数据
        PopMenuItem topItem = owner.items.get(0);
        if (topItem != null && topItem.getChildMenuItems() != null && !topItem.getChildMenuItems().isEmpty()) {
            // A new list replaces the previous breadcrumb instead of trimming it, and is handed to
            // the title adapter.
            owner.selectedItems = new ArrayList<PopMenuItem>();
            owner.selectedItems.add(topItem);

            owner.regionItems = topItem.getChildMenuItems();
            owner.selectedAdapter.setItems(owner.selectedItems);
            owner.orgAdapter.setItems(owner.regionItems);
        }
    }
}
