/*
 * Runnable that merges the next loaded page of PhotoItem records into
 * PhotoMsgsDetailListActivity's photoList, skipping duplicates. It then refreshes the adapter and
 * the list's has-more flag.
 */
package com.talnodex.userdefined.photomsgs;

import android.text.TextUtils;

import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.List;

class DetailListAppendTask implements Runnable {

	final PhotoMsgsDetailListActivity activity;
	final List items;
	
	DetailListAppendTask(PhotoMsgsDetailListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void run() {
	    for(PhotoItem item : (List<PhotoItem>)items) {
	    	// Items without a detailId are dropped. Duplicates are found by a linear scan, so each
	    	// append costs page size times list size comparisons.
	    	if(!TextUtils.isEmpty(item.getTemplateRecord().detailId)) {
	    		boolean exsists = false;
	    		for(PhotoItem i : activity.photoList) {
	    			if(item.getTemplateRecord().detailId.equals(i.getTemplateRecord().detailId)) {
	    				exsists = true;
	    				break;
	    			}
            	}
	    		if(!exsists)
	    			activity.photoList.add(item);
	    	}		
		}
	    
		activity.adapter.notifyDataSetChanged();
        // a full page holds 20 items
        if(!activity.photoList.isEmpty()){
        	// The test uses the incoming page size, not the number actually added. A page of 20
        	// duplicates still sets has-more, a page of 13 clears it, and a size over 20 leaves it
        	// unchanged.
        	if (items.size() < 20) {
        		activity.listView.setHasMore(false);
        	} else if (items.size() == 20) {
            	activity.listView.setHasMore(true);
        	}
        }
	}
}
