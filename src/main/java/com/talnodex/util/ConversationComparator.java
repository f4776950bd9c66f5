/*
 * Sorts conversations newest first by one activity time per conversation. compare returns 1 when
 * the second is newer, -1 when the first is, and 0 on a tie. A group conversation starts from its
 * group's top-update and creation times, found by name in groupsByName. Apply and customer
 * conversations then replace that with their own time. All others take the largest of the
 * top-update time, the last message time (or the draft time from lastTimesByName) and the creation
 * time.
 */
package com.talnodex.util;

import com.talnodex.im.model.dao.ApplyConversation;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMGroup;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Comparator;
import java.util.Map;

/**
 * 按时间比较消息排序
 */
final class ConversationComparator implements Comparator {
    /**
     * Map from conversation user name to IMGroup; a missing entry or missing settings leaves both
     * times at 0.
     */
    final Map groupsByName;
    /**
     * Per-name times passed to ImTools.getDraftTime when a conversation has no last message.
     */
    final Map lastTimesByName;

    ConversationComparator(Map map, Map map1) {
        groupsByName = map;
        lastTimesByName = map1;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be EMConversation, or the cast throws ClassCastException.
        return compareByTime((EMConversation) first, (EMConversation) second);
    }

    public int compareByTime(EMConversation emconversation, EMConversation emconversation1) {
        long time;
        long time1;
        IMGroup imgroup;
        long createTime = 0L;
        long createTime1 = 0L;
        int i = -1;
        if (emconversation.isGroup()) {
            imgroup = (IMGroup) groupsByName.get(emconversation.getUserName());
            if (imgroup != null && imgroup.getGroupSettings() != null) {
                time = imgroup.getGroupSettings().getTopUpdateon();
                createTime = imgroup.getCreateon();
            } else {
                time = 0L;
            }
        } else {
            time = 0L;
        }
        if (emconversation1.isGroup()) {
            imgroup = (IMGroup) groupsByName.get(emconversation1.getUserName());
            if (imgroup != null && imgroup.getGroupSettings() != null) {
                time1 = imgroup.getGroupSettings().getTopUpdateon();
                createTime1 = imgroup.getCreateon();
            } else {
                time1 = 0L;
            }
        } else {
            time1 = 0L;
        }
        if (emconversation instanceof ApplyConversation) {
            try {
                time = Long.parseLong(AppPreferences.getSessionString("apply_notice_time", "0"));
            } catch (Exception e) {
                // an unparsable stored time leaves the previous value
            }
        } else if (emconversation instanceof CustomerConversation) {
            time = ((CustomerConversation) emconversation).getOperateTime();
        } else {
            EMMessage lastMessage = emconversation.getLastMessage();
            // Example: top-update 100, last message 250, created 50 gives 250; with no last
            // message, the draft time takes the place of 250.
            time = Math.max(Math.max(time, lastMessage != null ? lastMessage.getMsgTime() : ImTools.getDraftTime(lastTimesByName, emconversation.getUserName())), createTime);
        }
        if (emconversation1 instanceof ApplyConversation) {
            try {
                time1 = Long.parseLong(AppPreferences.getSessionString("apply_notice_time", "0"));
            } catch (Exception e) {
                // an unparsable stored time leaves the previous value
            }
        } else if (emconversation1 instanceof CustomerConversation) {
            time1 = ((CustomerConversation) emconversation1).getOperateTime();
        } else {
            EMMessage lastMessage = emconversation1.getLastMessage();
            time1 = Math.max(Math.max(time1, lastMessage != null ? lastMessage.getMsgTime() : ImTools.getDraftTime(lastTimesByName, emconversation1.getUserName())), createTime1);
        }
        // The higher time sorts earlier, giving descending order.
        if (time == time1) {
            i = 0;
        } else if (time1 > time) {
            i = 1;
        }
        return i;
    }
}
