package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

/**
 * Jumps back to a title in the path, dropping the titles after it.
 */
class HorizontalItemClickListener implements OrgTitleListener
{
    final OrgSiftView owner;

    HorizontalItemClickListener(OrgSiftView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onOrgTitleSelected(View itemView, int position, PopMenuItem item) {

    	// Tapping the last title, the level already shown, does nothing.
    	if(position == owner.pathItems.size()-1){ // ignore current leaf folder
    		return;
    	}
    	int i = owner.pathItems.size() - 1;
    	// Index 0, the root, is never removed.
    	while(i>0 && !item.equals(owner.pathItems.get(i)) ){ // stop at the selected title
    		owner.horizontalAdapter.removeItem(i);
    		i--;
    	}
    	
		ArrayList<PopMenuItem> currentItems  = owner.verticalAdapter.getData();
		// Checks are cleared before leaving, so only one level can hold a choice.
		owner.clearSelection(currentItems); // current changes to new folder, thus clear current
    	owner.verticalAdapter.setData(item.getChildMenuItems()); // reset view.
			
    }
}
