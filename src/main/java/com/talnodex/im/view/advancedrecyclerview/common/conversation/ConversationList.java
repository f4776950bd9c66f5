/*
 * Keeps the pinned conversations as one flat list of priority header rows, each followed by the
 * conversations saved under that priority. load rebuilds the list from the stored priority groups
 * and the loaded conversations, and move reorders rows. save walks the rows and turns each header
 * boundary back into a priority value before storing them. Positions passed to getItem, move and
 * isLastInSection refer to the current order after any earlier move.
 */
package com.talnodex.im.view.advancedrecyclerview.common.conversation;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.manager.chatlist.ChatListDataManager;
import com.talnodex.im.model.message.TopSortConversationInfo;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.im.utils.CollectionUtils;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ConversationList {

    private List<ConversationItem> items = new LinkedList<ConversationItem>();

    private int lastIndex = -1;

    /**
     * Starts with header rows only, one per priority name, so the list has its sections before
     * load adds any entries.
     */
    public ConversationList() {
        for (int i = 0; i < TopSortConversationInfo.priorities.length; i++) {
            long index = items.size();
            String string = TopSortConversationInfo.priorities[i];
            items.add(new ConversationItem(index, true, 0, string));
        }
    }

    /**
     * 加载按优先级分组的置顶会话
     */
    public void load(final OnListLoadedListener listener) {
        // Clearing first makes load rebuild from scratch, so calling it again does not duplicate
        // rows.
        items.clear();
        TopSortManager topSortManager = TopSortManager.getInstance();
        ChatListDataManager manager = new ChatListDataManager(SOSApplication.getAppContext());
        final List<EMConversation> conversations = manager.loadSortedConversations();
        final List<ArrayList<TopSortConversationInfo>> conversationInfosByPriority = topSortManager.getGroupedByPriority();
        for (int i = 0; i < TopSortConversationInfo.priorities.length; i++) {
            long index = items.size();
            String string = TopSortConversationInfo.priorities[i];
            items.add(new ConversationItem(index, true, 0, string));
            // Header i takes the priority group at the mirrored index. With five priorities,
            // header 0 holds group 4 and header 4 holds group 0, matching the 4 down to 0 that
            // save assigns back.
            ArrayList<TopSortConversationInfo> conversations1 = conversationInfosByPriority.get(TopSortConversationInfo.priorities.length - 1 - i);
            if (CollectionUtils.isEmpty(conversations1)) {
                continue;
            }
            for (TopSortConversationInfo info : conversations1) {
                String chatId = info.getChatId();
                // Saved entries with no matching loaded conversation get no row.
                EMConversation conversation = findConversation(conversations, chatId);
                if (conversation == null) {
                    continue;
                }

                ConversationItem item = null;
                if (conversation.isGroup()) {
                    // A group missing from the application's group map produces no row.
                    IMGroup group = SOSApplication.getInstance().getImGroups().get(chatId);
                    if (group != null) {
                        String chatName = group.getGroupName();
                        // The department text is the member count followed by 人, e.g. 12 members
                        // gives "12人".
                        String department = group.getMemberCount() + "人";
                        String customerIcon = chatId;
                        String customerCode = "no";
                        long index2 = items.size();
                        item = new ConversationItem(index2, false, 1, chatName);
                        item.setType(1);
                        item.setDepartment(department);
                        item.setHeadUrl(customerIcon);
                        item.setCode(customerCode);
                    }
                } else {
                    if (conversation instanceof CustomerConversation) {
                        CustomerConversation customerConversation = (CustomerConversation) conversation;
                        String chatName = customerConversation.getCustomerName();
                        String customerIcon = customerConversation.getCustomerIcon();
                        String customerCode = customerConversation.getCustomerCode();
                        long index2 = items.size();
                        item = new ConversationItem(index2, false, 1, chatName);
                        item.setCode(customerCode);
                        item.setHeadUrl(customerIcon);
                        item.setType(2);
                    } else {
                        // Conversations that are neither a group nor a customer are treated as a
                        // friend, looked up by a login id equal to the conversation user name.
                        String userName = conversation.getUserName();
                        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, userName);
                        String chatName = friend.getName();
                        String department1 = friend.getDepartment();
                        String customerIcon = AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl());
                        String customerCode = friend.getLoginId();
                        long index2 = items.size();
                        item = new ConversationItem(index2, false, 1, chatName);
                        item.setHeadUrl(customerIcon);
                        item.setCode(customerCode);
                        item.setDepartment(department1);
                        item.setType(0);
                    }
                }
                // Each entry keeps the chat id, the header index i and the stored update time. Its
                // index equals its position at insertion.
                if (item != null) {
                    item.setConversationId(info.getChatId());
                    item.setPriority(i);
                    item.setTime(info.getUpdateTime());
                    items.add(item);
                }
            }
        }

        // The listener runs synchronously once the rows are rebuilt, and a null listener means no
        // callback.
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * 在会话列表中查找用户名与chatId相同的会话
     */
    private EMConversation findConversation(List<EMConversation> conversations, String chatId) {
        // Returns null for an empty list or chat id, and otherwise the first conversation whose
        // user name equals chatId.
        if (CollectionUtils.isEmpty(conversations) || TextUtils.isEmpty(chatId)) {
            return null;
        }
        for (EMConversation conversation : conversations) {
            if (chatId.equals(conversation.getUserName())) {
                return conversation;
            }
        }
        return null;
    }

    public void save() {
        List<TopSortConversationInfo> orders = new ArrayList<>();
        if (!CollectionUtils.isEmpty(items)) {
            // order starts at 5 and drops by one at each header, so rows after the first header
            // get 4 and rows after the fifth get 0. The sixth header ends the walk. Rows before
            // any header keep 5 and the range check skips them.
            int order = 5;
            for (ConversationItem item : items) {
                if (item.getViewType() == 0) {
                    order--;
                    if (order < 0) {
                        break;
                    }
                    continue;
                }
                if (order >= 0 && order <= 4) {
                    String id = item.getConversationId();
                    int type = item.getType();
                    long updateTime = item.getTime();
                    TopSortConversationInfo info = new TopSortConversationInfo();
                    info.setPriority(order);
                    info.setChatId(id);
                    info.setChatType(type);
                    info.setUpdateTime(updateTime);
                    orders.add(info);
                }
            }
        }
        // saveSortData is called even when orders is empty.
        TopSortManager.getInstance().saveSortData(orders);
    }

    public boolean isLastInSection(int position) {
        // True only for a header row that is not last and is directly followed by a non-header
        // row, i.e. a header with at least one entry under it.
        return items.get(position).isHeader() && position != items.size() - 1 && !items.get(position + 1).isHeader();
    }

    public int getCount() {
        return items.size();
    }

    public ConversationItem getItem(int position) {
        // Checked here so an out-of-range position reports the requested index in the exception
        // message.
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + position);
        }
        return items.get(position);
    }

    /**
     * Removes then reinserts, so toPosition indexes the list after removal; e.g. moving 1 to 3 in
     * [A,B,C,D] gives [A,C,D,B]. Moving a row across a header changes the priority save gives it.
     */
    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        final ConversationItem item = items.remove(fromPosition);
        items.add(toPosition, item);
        lastIndex = -1;
    }
}
