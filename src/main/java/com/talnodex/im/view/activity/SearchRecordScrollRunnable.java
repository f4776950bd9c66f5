/*
 * Scrolls the activity's record list to one message when posted. It requests touch focus on the
 * list, then selects the position that recordAdapter.indexOf gives for the message captured at
 * construction.
 */
package com.talnodex.im.view.activity;

import com.hyphenate.chat.EMMessage;

class SearchRecordScrollRunnable implements Runnable {

    final SearchRecordItemClickListener owner;
    final EMMessage message;

    SearchRecordScrollRunnable(SearchRecordItemClickListener searchrecorditemclicklistener, EMMessage emmessage) {
        this.owner = searchrecorditemclicklistener;
        this.message = emmessage;


    }

    @Override
    public void run() {
        this.owner.activity.recordList.requestFocusFromTouch();
        this.owner.activity.recordList.setSelection(this.owner.activity.recordAdapter
                .indexOf(this.message));
    }
}
