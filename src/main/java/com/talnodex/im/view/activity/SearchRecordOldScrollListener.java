/*
 * Pages older messages into the record list when the user stops scrolling at its top. It reads and
 * writes the activity's loadingMore and enabled flags. enabled is cleared once a short or empty
 * page shows that the history is exhausted.
 */
package com.talnodex.im.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.hyphenate.chat.EMMessage;

import java.util.List;

class SearchRecordOldScrollListener
        implements AbsListView.OnScrollListener
{

    final SearchRecordActivityOld activity;

    SearchRecordOldScrollListener(SearchRecordActivityOld searchrecordactivityold)
    {
        activity = searchrecordactivityold;
    }

    /**
     * Only scroll-state changes matter here; position updates are ignored.
     */
    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
            // 0 is AbsListView.SCROLL_STATE_IDLE.
            case 0:
                // Idle at the top of the list: load older messages
                if (abslistview.getFirstVisiblePosition() == 0 && !activity.loadingMore && activity.enabled)
                {
                    activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    List<EMMessage> list = null;
                    // Twenty messages older than the first one shown are requested. Any exception
                    // here, including one from reading the first message of an empty adapter,
                    // hides the spinner and leaves both flags as they were.
                    try {
                         list = activity.conversation.loadMoreMsgFromDB(activity.recordAdapter.getMessageAt(0).getMsgId(), 20);
                    }catch (Exception e){
                        activity.loadMoreProgress.setVisibility(View.GONE);

                        return;
                    }
                    try
                    {
                        // Pauses 300 ms before the list is refreshed; an interrupt only ends the
                        // pause early.
                        Thread.sleep(300L);
                    }
                    catch (InterruptedException interruptedexception) { }
                    if (list.size() != 0)
                    {
                        activity.recordAdapter.notifyDataSetChanged();
                        Log.d("search", "here?");
                        // Selecting the last newly loaded row keeps the user's place: with 20 new
                        // messages, row 19 sits just above what was at the top before.
                        activity.recordList.setSelection(list.size() - 1);
                        // A page shorter than 20 means no older messages remain; for example, 7
                        // loaded messages stop further loading.
                        if (list.size() != 20)
                        {
                            activity.enabled = false;
                        }
                    } else
                    {
                        activity.enabled = false;
                    }
                    activity.loadMoreProgress.setVisibility(View.GONE);
                    activity.loadingMore = false;
                }
                break;
            default:
                break;
        }
    }
}
