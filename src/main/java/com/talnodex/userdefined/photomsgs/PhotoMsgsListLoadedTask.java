/*
 * Replaces activity.photoMsgs with a freshly loaded first page when run, ending the refresh
 * indicator first and updating the empty view last.
 */
package com.talnodex.userdefined.photomsgs;

import java.util.List;

class PhotoMsgsListLoadedTask implements Runnable {
    final PhotoMsgsListActivity activity;
    final List list;

    PhotoMsgsListLoadedTask(PhotoMsgsListActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.refreshLayout.refreshComplete();
        activity.photoMsgs.clear();
        activity.photoMsgs.addAll(list);
        activity.adapter.notifyDataSetChanged();
        // An empty result leaves the has-more flag as it was; 19 items turn paging off, 20 turn it
        // on.
        if (!activity.photoMsgs.isEmpty()) {
            if (list.size() < 20)
                activity.listView.setHasMore(false);
            else if (list.size() == 20)
                activity.listView.setHasMore(true);
        }
        activity.updateEmptyView();
    }
}
