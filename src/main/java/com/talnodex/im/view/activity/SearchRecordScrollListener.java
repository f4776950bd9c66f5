/*
 * Pages older messages into the search record list. When scrolling stops with the first row
 * visible, it loads up to 20 messages older than the conversation's oldest loaded one from the
 * database and calls recordAdapter.seekTo. The activity's loadingMore flag blocks overlapping
 * loads, and enabled is cleared once a load returns fewer than 20 messages, which stops further
 * attempts.
 */
package com.talnodex.im.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.talnodex.log.Logger;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class SearchRecordScrollListener implements AbsListView.OnScrollListener {

    final SearchRecordActivity activity;

    SearchRecordScrollListener(SearchRecordActivity searchrecordactivity) {
        this.activity = searchrecordactivity;


    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // Only the idle state 0 does anything; touch scrolling and flinging are ignored.
        switch (i) {
            case 2:
            case 1:
            default:
                break;

            case 0:
                // Load older messages once the list has settled at the top
                if (abslistview.getFirstVisiblePosition() == 0 && !this.activity.loadingMore && this.activity.enabled && activity.conversation
                                                                                                                             .getAllMessages().size() != 0) {
                    this.activity.loadingMore = true;
                    this.activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    EMMessage emmessage = activity.conversation
                                                                .getAllMessages().get(0);
                    List list;
                    try {
                        if (!this.activity.isGroup) {
                            // The oldest loaded message's id is the anchor, so each load reaches
                            // further back than the one before.
                            list = this.activity.conversation.loadMoreMsgFromDB(
                                    emmessage.getMsgId(), 20);
                        } else {
                            list = this.activity.conversation.loadMoreMsgFromDB(
                                    emmessage.getMsgId(), 20);
                        }
                    } catch (Exception exception) {
                        Logger.error("IM", Log.getStackTraceString(exception));
                        this.activity.loadMoreProgress.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException interruptedexception) {
                    }
                    // With 20 messages loaded, seekTo(19) is called and paging stays on. With 7,
                    // seekTo(6) is called and enabled turns false because the history is used up.
                    // With none, seekTo is skipped and paging stops.
                    if (list.size() != 0) {
                        this.activity.recordAdapter.seekTo(list.size() - 1);
                        if (list.size() != 20) {
                            this.activity.enabled = false;
                        }
                    } else {
                         this.activity.enabled = false;
                    }
                    this.activity.loadMoreProgress.setVisibility(View.GONE);
                    this.activity.loadingMore = false;
                }
                break;
        }
    }

}
