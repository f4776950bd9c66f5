/*
 * Orders IM groups for a list. Groups whose settings are marked top come before the rest. Within
 * the same top status, groups are sorted newest activity first. Activity time is the latest of
 * three values: the top-update time, the creation time and the last message time of the group's
 * conversation, which is read from the chat SDK. A group with no local conversation sinks below
 * one that has one.
 */
package com.talnodex.activity;

import com.talnodex.im.model.dao.IMGroup;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Comparator;

class GroupTopComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((IMGroup) lhs, (IMGroup) rhs);
    }


    /**
     * Returns -1 when lsg should come first, 1 when rsg should, and 0 when neither is preferred.
     */
    public int compareGroups(IMGroup lsg, IMGroup rsg) {
        int ret = 0;
        if (lsg.getGroupSettings().isTop() && !rsg.getGroupSettings().isTop()) {
            ret = -1;
        } else if (!lsg.getGroupSettings().isTop() && rsg.getGroupSettings().isTop()) {
            ret = 1;
        } else {
            long lstudp = lsg.getGroupSettings().getTopUpdateon();
            long lstcrs = lsg.getCreateon();

            long rstudp = rsg.getGroupSettings().getTopUpdateon();
            long rstcrs = rsg.getCreateon();

            EMConversation ec1 = EMClient.getInstance().chatManager().getConversation(lsg.getImGroupId(), EMConversation.EMConversationType.GroupChat);
            EMConversation ec2 = EMClient.getInstance().chatManager().getConversation(rsg.getImGroupId(), EMConversation.EMConversationType.GroupChat);

            // Missing conversations are checked before any timestamp. A group without a
            // conversation therefore goes after one with a conversation, even if its top-update or
            // creation time is later. Two groups that both lack one compare as equal.
            if (ec1 == null && ec2 == null) {
                ret = 0;
            } else if (ec1 == null) {
                ret = 1;
            } else if (ec2 == null) {
                ret = -1;
            } else {
                EMMessage elm1 = ec1.getLastMessage();
                EMMessage elm2 = ec2.getLastMessage();
                // Example: top update 100, last message 300 and creation 200 give t1 = 300. A
                // conversation with no last message counts as time 0.
                long temp1 = Math.max(lstudp, elm1 == null ? 0 : elm1.getMsgTime());
                long t1 = Math.max(temp1, lstcrs);

                long temp2 = Math.max(rstudp, elm2 == null ? 0 : elm2.getMsgTime());
                long t2 = Math.max(temp2, rstcrs);
                if (t1 == t2) {
                    ret = 0;
                } else if (t2 > t1) {
                    ret = 1;
                } else {
                    ret = -1;
                }

            }
        }

        return ret;
    }
}
