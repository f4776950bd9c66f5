/*
 * Raw comparator that orders EMMessage objects by ascending message time; SortMessagesTask uses it
 * to sort a conversation's messages.
 */
package com.talnodex.im.view;

import com.hyphenate.chat.EMMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {
    final SortMessagesTask task;

    MessageTimeComparator(SortMessagesTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareMessages((EMMessage) o1, (EMMessage) o2);
    }

    public int compareMessages(EMMessage em1, EMMessage em2) {
        // Long.compareTo yields a negative, zero or positive result, e.g. times 1000 and 2000 give
        // a negative value, so the earlier message sorts first.
        Long tem1 = new Long(em1.getMsgTime());
        Long tem2 = new Long(em2.getMsgTime());
        return tem1.compareTo(tem2);
    }
}
