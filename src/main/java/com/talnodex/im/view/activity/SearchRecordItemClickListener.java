/*
 * Opens a tapped search hit in context. It hides the keyboard, looks the message up in the
 * conversation by its id, and switches the screen from the result list to the full record list,
 * with the top bar shown and the action bar hidden. Scrolling to the message is posted half a
 * second later through SearchRecordScrollRunnable.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;

class SearchRecordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchRecordActivity activity;

    SearchRecordItemClickListener(SearchRecordActivity searchrecordactivity) {
        this.activity = searchrecordactivity;
     }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterview, View v, int i, long l) {
        VdsAgent.onItemClick(this,adapterview,v,i,l);
          ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        String s = this.activity.results.get(i).getMessageId();
        EMMessage emmessage = this.activity.conversation
                .getMessage(s, true);
        // The runnable runs only after this method returns, so it finds recordList already made
        // visible by the lines below.
        this.activity.recordList.postDelayed(new SearchRecordScrollRunnable(this, emmessage), 500L);
        this.activity.actionBar = this.activity.getActionBar();
        if (this.activity.actionBar != null) {
            this.activity.actionBar.hide();
        }
        this.activity.resultList.setVisibility(View.GONE);
         this.activity.recordList.setVisibility(View.VISIBLE);
         this.activity.topBar.setVisibility(View.VISIBLE);
    }

}
