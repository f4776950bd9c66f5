/*
 * Applies item lists posted to LocalDataListActivity's handler to its adapter. Codes 257 and 261
 * replace the items and 258 appends a page. Each case then refreshes the list and the empty tip.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LocalDataListHandler extends Handler {
    final LocalDataListActivity activity;

    LocalDataListHandler(LocalDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                // Replacing the list judges both the empty tip and the has-more flag by the new
                // list's size.
                List nList = (List) msg.obj;
                activity.itemAdapter.setItems(nList);
                activity.itemAdapter.notifyDataSetChanged();
                activity.showOrHideEmptyTip(nList.size());
                activity.updateHasMore(nList.size());
                break;
            // Appends one page. The empty tip is judged by the whole list.
            case 258:
                List pageNewsList = (List) msg.obj;
                activity.itemAdapter.addItems(pageNewsList);
                activity.itemAdapter.notifyDataSetChanged();
                activity.showOrHideEmptyTip(activity.itemAdapter.getCount());
                // has-more is judged by the page alone. Appending 0 items to 20 keeps the tip
                // hidden but passes 0 to updateHasMore.
                activity.updateHasMore(pageNewsList.size());
                break;
            case 261:
                // This case replaces the items like 257 but never calls updateHasMore, so the
                // previous has-more state stays.
                List firstRemotList = (List) msg.obj;
                activity.itemAdapter.setItems(firstRemotList);
                activity.itemAdapter.notifyDataSetChanged();
                activity.showOrHideEmptyTip(firstRemotList.size());
                break;
            default:
                break;
        }
    }

}
