/*
 * Turns a tap on a search hit into a jump to that message in the full conversation list. It hides
 * the keyboard and resolves the hit's message id to an EMMessage. Then it schedules the scroll and
 * swaps the result list for the record list and the top bar.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;

class SearchRecordOldItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    final SearchRecordActivityOld activity;

    SearchRecordOldItemClickListener(SearchRecordActivityOld searchrecordactivityold)
    {
        activity = searchrecordactivityold;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The tapped position indexes activity.results directly, so results must match what the
        // result list shows.
        String s = ((SearchResult2)activity.results.get(i)).getMsgId();
        EMMessage emmessage = activity.conversation.getMessage(s, true);
        // The locate runs at least 500 ms later, after the visibility changes below have been
        // applied.
        activity.recordList.postDelayed(new MessageLocateRunnable(this, emmessage), 500L);
        // The action bar is stored on the activity and is hidden only when the window has one.
        activity.actionBar = activity.getActionBar();
        if (activity.actionBar != null)
        {
            activity.actionBar.hide();
        }
        activity.resultList.setVisibility(View.GONE);
        activity.recordList.setVisibility(View.VISIBLE);
        activity.topBar.setVisibility(View.VISIBLE);
    }
}
