/*
 * Scrolls the old record-search screen's message list to one chat message; the item click listener
 * posts it with a delay.
 */
package com.talnodex.im.view.activity;

import com.hyphenate.chat.EMMessage;

class MessageLocateRunnable
        implements Runnable
{
    final SearchRecordOldItemClickListener listener;
    final EMMessage message;

    MessageLocateRunnable(SearchRecordOldItemClickListener searchrecordolditemclicklistener, EMMessage emmessage)
    {
        listener = searchrecordolditemclicklistener;
        message = emmessage;
    }

    @Override
    public void run()
    {
        listener.activity.recordList.requestFocusFromTouch();
        // The row is the one the record adapter's indexOfMessage reports for the message looked up
        // by id.
        listener.activity.recordList.setSelection(listener.activity.recordAdapter.indexOfMessage(message));
    }
}
