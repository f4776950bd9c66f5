/*
 * Drills down in OrgSiftView when a row with a non-empty child list is tapped. Every item in the
 * level being left is unchecked, so no check remains on a level that is no longer shown. The list
 * then shows the children, and the tapped item is appended to the breadcrumb. Rows without
 * children are ignored here; checking is handled by ItemCheckedListener.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class VerticalItemClickListener implements OnOrgItemClickListener
{
    final OrgSiftView owner;

    VerticalItemClickListener(OrgSiftView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onOrgItemClick(View itemView, int position, PopMenuItem item) {		
		if (item.isHasChild() && item.getChildMenuItems() != null && item.getChildMenuItems().size() > 0) {
			ArrayList<PopMenuItem> currentItems  = owner.verticalAdapter.getData();
			owner.clearSelection(currentItems); // all verticalItems are unselected.
			
			owner.verticalAdapter.setData(item.getChildMenuItems());
			owner.horizontalAdapter.addItem(item);
			// Scrolls the breadcrumb toward its end, using the number of attached child views as
			// the target position.
			owner.horizontalRecycler.smoothScrollToPosition(owner.horizontalRecycler.getChildCount());
			
		}
    }
}
