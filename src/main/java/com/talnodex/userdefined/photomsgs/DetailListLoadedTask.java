/*
 * Runnable applied when a fresh page arrives: it ends the refresh indicator, replaces photoList
 * with the new items, and updates the has-more flag and the empty view.
 */
package com.talnodex.userdefined.photomsgs;

import java.util.List;

class DetailListLoadedTask implements Runnable {

	final PhotoMsgsDetailListActivity activity;
	final List items;
	
	DetailListLoadedTask(PhotoMsgsDetailListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void run() {
	    activity.refreshLayout.refreshComplete();
	    activity.photoList.clear();
	    activity.photoList.addAll(items);
	    activity.adapter.notifyDataSetChanged();
	    
        // a full page holds 20 items
        if(!activity.photoList.isEmpty()){
        	// An empty result skips this block, so has-more keeps its previous value; a page of 7
        	// sets it false.
        	if (items.size() < 20) {
        		activity.listView.setHasMore(false);
        	} else if (items.size() == 20) {
            	activity.listView.setHasMore(true);            		
        	}
        }
        
        // Runs last so the empty view sees the replaced list.
        activity.updateEmptyView();
	}
}
