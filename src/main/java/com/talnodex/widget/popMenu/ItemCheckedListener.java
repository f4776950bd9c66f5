/*
 * Keeps a single check in OrgSiftView's vertical list. Every item in the current level is
 * unchecked, then only the tapped item gets the new state, and a full refresh is posted.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class ItemCheckedListener implements OnOrgCheckedListener
{
    final OrgSiftView owner;

    ItemCheckedListener(OrgSiftView owner)
    {
        this.owner = owner;
    }
    
	@Override
	public void onOrgChecked(View itemView, int position, PopMenuItem item, boolean isChecked) {
		ArrayList<PopMenuItem> currentItems  = owner.verticalAdapter.getData();

		owner.clearSelection(currentItems);
		item.setHasChecked(isChecked);
		// Posting delays notifyDataSetChanged until after this callback returns, so the adapter is
		// not notified while the RecyclerView may still be binding the row that raised the event.
		owner.verticalRecycler.post( new RefreshRunnable(this));
	}
}
