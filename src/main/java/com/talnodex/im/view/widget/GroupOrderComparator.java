/*
 * Orders IMGroup items newest activity first; compare casts both arguments to IMGroup, so any
 * other element type throws ClassCastException. Pinned groups precede unpinned ones. Within the
 * same pin state, groups with a local chat conversation come before those without, and two groups
 * without conversations compare equal. Two groups with conversations are ranked by the latest of
 * pin update time, last message time and creation time.
 */
package com.talnodex.im.view.widget;

import com.talnodex.im.model.dao.IMGroup;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Comparator;

class GroupOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareGroups((IMGroup) o1, (IMGroup) o2);
    }

    public int compareGroups(IMGroup o1, IMGroup o2) {
        int result = 0;
        if (o1.getGroupSettings().isTop() && !o2.getGroupSettings().isTop()) {
            result = -1;
        } else if (!o1.getGroupSettings().isTop() && o2.getGroupSettings().isTop()) {
            result = 1;
        } else {
            long top1 = o1.getGroupSettings().getTopUpdateon();
            long time1 = o1.getCreateon();
            long top2 = o2.getGroupSettings().getTopUpdateon();
            long time2 = o2.getCreateon();

            // 获取到会话
            EMConversation conversation1 = EMClient.getInstance().chatManager().getConversation(
                    o1.getImGroupId(), EMConversation.EMConversationType.GroupChat);
            EMConversation conversation2 = EMClient.getInstance().chatManager().getConversation(
                    o2.getImGroupId(), EMConversation.EMConversationType.GroupChat);

            if (conversation1 == null && conversation2 == null) {
                result = 0;
            } else if (conversation1 == null) {
                result = 1;
            } else if (conversation2 == null) {
                result = -1;
            } else {
                EMMessage message1 = conversation1.getLastMessage();
                // A conversation with no messages counts message time as 0, so its rank falls back
                // on pin or creation time.
                long msgTime1 = null == message1 ? 0 : message1.getMsgTime();
                long max1 = Math.max(Math.max(top1, msgTime1), time1);
                EMMessage message2 = conversation2.getLastMessage();
                long msgTime2 = null == message2 ? 0 : message2.getMsgTime();
                // Example: pin time 100, message time 250 and creation 50 give max1 = 250. Against
                // max2 = 200, max2 is not greater, so the result is -1 and o1 sorts first.
                long max2 = Math.max(Math.max(top2, msgTime2), time2);

                if (max1 == max2) {
                    result = 0;
                } else if (max2 > max1) {
                    result = 1;
                } else {
                    result = -1;
                }
            }
        }
        return result;
    }
}
