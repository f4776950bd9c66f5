package com.talnodex.util;

import com.hyphenate.chat.EMMessage;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

/**
 * Members of a chat message or group as the work screens take them (user codes, picker items).
 */
public class ChatMessageUtil {

    /**
     * The user codes of the group's members; empty when the group is not held.
     */
    public static ArrayList<String> getGroupMemberCodes(String groupId) {
        ArrayList<String> codes = new ArrayList<String>();
        IMGroup group = SOSApplication.getInstance().getImGroups().get(groupId);
        if (group != null && group.getMemberSet() != null) {
            for (IMFriend member : group.getMemberSet()) {
                codes.add(member.getUserCode());
            }
        }
        return codes;
    }

    /**
     * The colleagues @-mentioned in the message as picker items (code = user code, name, uid),
     * e.g. the executors of a schedule made from the message.
     */
    public static ArrayList<PopMenuItem> getAtMembers(EMMessage message) {
        ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();
        for (String userCode : AtMessageManager.getInstance().getAtUserCodes(message)) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, userCode);
            if (friend != null) {
                PopMenuItem item = new PopMenuItem();
                item.setCode(friend.getUserCode());
                item.setName(friend.getName());
                item.setUid(friend.getUid());
                items.add(item);
            }
        }
        return items;
    }
}
