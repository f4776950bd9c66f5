/*
 * Puts pinned conversations (those TopSortManager finds by user name) ahead of the rest, and
 * orders pinned ones by higher priority, then by newer ImTools conversation time.
 */
package com.talnodex.util;

import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.message.TopSortConversationInfo;
import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

final class ConversationPriorityComparator implements Comparator {

    @Override
    public int compare(Object o, Object o1) {
        return comparePriority((EMConversation) o, (EMConversation) o1);
    }

    public int comparePriority(EMConversation emconversation, EMConversation emconversation1) {
        TopSortConversationInfo topsortconversationinfo;
        TopSortConversationInfo topsortconversationinfo1;
        int i;
        long time;
        long time1;
        i = 0;
        TopSortManager topsortmanager = TopSortManager.getInstance();
        topsortconversationinfo = topsortmanager.findConversation(emconversation.getUserName());
        topsortconversationinfo1 = topsortmanager.findConversation(emconversation1.getUserName());
        // If neither is pinned it returns 0, so a stable sort such as Collections.sort keeps their
        // existing order; if only the second is pinned it returns 1.
        if (topsortconversationinfo == null) {
            if (topsortconversationinfo1 != null) {
                i = 1;
            }
        } else {
            if (topsortconversationinfo1 == null) {
                return -1;
            }
            int priority = topsortconversationinfo.getPriority();
            int priority1 = topsortconversationinfo1.getPriority();
            // Times are read only when both are pinned and matter only on a priority tie.
            time = ImTools.getConversationTime(emconversation);
            time1 = ImTools.getConversationTime(emconversation1);
            if (priority > priority1) {
                i = -1;
            } else if (priority < priority1) {
                i = 1;
            } else if (time != time1) {
                // Example: equal priorities with times 500 and 700 return 1, so the newer second
                // one comes first; equal times return 0.
                if (time1 <= time) {
                    i = -1;
                } else {
                    i = 1;
                }

            }
        }
        return i;
    }
}
