package com.talnodex.im.utils;

import com.talnodex.im.model.message.MessageSection;

import java.util.Comparator;

/**
 * Orders the entries of the group-files list by the send time of their messages, oldest first.
 */
public class MessageTimeComparator implements Comparator<MessageSection> {

    @Override
    public int compare(MessageSection lhs, MessageSection rhs) {
        long t1 = lhs.getMessage().getMsgTime();
        long t2 = rhs.getMessage().getMsgTime();
        return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
    }
}
