/*
 * Orders IMGroup entries with pinned (isTop) groups first. Within each tier, groups sort newest
 * first by the latest of three times: the pin-update time, the last message time and the creation
 * time. The message time comes from the chat SDK's group conversation for each group, which is
 * looked up again on every comparison.
 */
package com.talnodex.im.view;

import com.talnodex.im.model.dao.IMGroup;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Comparator;

class GroupSortComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Raw comparator: both arguments are cast to IMGroup, so sorting a list holding any other
        // type throws ClassCastException.
        return compareGroups((IMGroup) o1, (IMGroup) o2);
    }

    public int compareGroups(IMGroup one, IMGroup other) {
        if (one.getGroupSettings().isTop() && !other.getGroupSettings().isTop()) {
            return -1;
        } else if (!one.getGroupSettings().isTop() && other.getGroupSettings().isTop()) {
            return 1;
        } else {
            // Reached when both groups are pinned or neither is.
            long oneTime = one.getGroupSettings().getTopUpdateon();
            long createOne = one.getCreateon();
            long otherTime = other.getGroupSettings().getTopUpdateon();
            long createOther = other.getCreateon();
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(one.getImGroupId(), EMConversation.EMConversationType.GroupChat);
            EMConversation conversation2 = EMClient.getInstance().chatManager()
                    .getConversation(other.getImGroupId(), EMConversation.EMConversationType.GroupChat);

            // A group without a local conversation sorts after one that has a conversation, and
            // two such groups compare equal whatever their times.
            if (conversation == null && conversation2 == null) {
                return 0;
            }
            if (conversation == null) {
                return 1;
            } else if (conversation2 == null) {
                return -1;
            }

            EMMessage lastMessage1 = conversation.getLastMessage();
            // The sort key is the largest of the three times, e.g. pin update 100, last message
            // 500 and created 50 gives 500; a missing last message counts as 0.
            oneTime = Math.max(Math.max(oneTime, lastMessage1 == null ? 0 : lastMessage1.getMsgTime()), createOne);
            EMMessage lastMessage2 = conversation2.getLastMessage();
            otherTime = Math.max(Math.max(otherTime, lastMessage2 == null ? 0 : lastMessage2.getMsgTime()), createOther);
            // Descending order: the group with the larger time returns -1 and comes first, and
            // equal times give 0.
            return oneTime == otherTime ? 0 : (otherTime > oneTime ? 1 : -1);
        }
    }

}
