package com.talnodex.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.im.model.MessageBuilder;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.waiqin.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Static helpers of the IM part: default avatars, display names, group and friend settings
 * (pin, mute, visibility), conversation ordering and unread badges, phone contacts, and the
 * plain message sends used by the share and notice screens.
 */
public class ImTools {

    private ImTools() {
    }

    // ---------------------------------------------------------------- default avatars

    /**
     * The default head shown for a person until (or instead of) the loaded avatar; the key (login
     * id, code or name) is accepted so that every caller gets the image for that person.
     */
    public static int getChatHeadIcon(String key) {
        return R.drawable.default_avatar;
    }

    public static int getChatHeadIndex(String key) {
        return getChatHeadIcon(key);
    }

    public static int getDefaultAvatarRes(String key) {
        return getChatHeadIcon(key);
    }

    public static int getDefaultAvatar(String key) {
        return getChatHeadIcon(key);
    }

    public static int getAvatarColorIndex(String key) {
        return getChatHeadIcon(key);
    }

    public static int getDefaultHeadIcon(String key) {
        return getChatHeadIcon(key);
    }

    public static int getDefaultHeadRes(String key) {
        return getChatHeadIcon(key);
    }

    public static int getAvatarPlaceholder(String key) {
        return getChatHeadIcon(key);
    }

    public static int getDefaultChatHeadIcon() {
        return R.drawable.default_avatar;
    }

    /**
     * The default image of a group chat.
     */
    public static int getDefaultGroupIcon() {
        return R.drawable.contact_head_group;
    }

    /**
     * The default image of a customer conversation or customer.
     */
    public static int getCustomerHeadIcon(String customerCode) {
        return R.drawable.customer_contact_headimg;
    }

    /**
     * "drawable://" URI of the default head of the person with this login id.
     */
    public static String getFriendHeadUrl(String loginId) {
        return "drawable://" + getChatHeadIcon(loginId);
    }

    // ---------------------------------------------------------------- names

    private static IMFriend findFriend(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            return null;
        }
        return EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginId);
    }

    /**
     * The colleague's name for a chat title; the login id itself when the colleague is unknown.
     */
    public static String getNickName(String loginId) {
        IMFriend friend = findFriend(loginId);
        return friend != null ? friend.getName() : loginId;
    }

    public static String getDisplayName(String loginId) {
        return getNickName(loginId);
    }

    /**
     * The name of the user with this uid, the uid itself when unknown.
     */
    public static String getUserDisplayName(String uid) {
        IMFriend friend = TextUtils.isEmpty(uid) ? null
                : EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, uid);
        return friend != null ? friend.getName() : uid;
    }

    /**
     * The colleague's name, or "" when the login id is empty or unknown.
     */
    public static String getNameOrEmpty(String loginId) {
        IMFriend friend = findFriend(loginId);
        return friend != null && friend.getName() != null ? friend.getName() : "";
    }

    public static String getCurrentUserName() {
        return UserInfo.getUserInfo().getName();
    }

    /**
     * Names of the comma-separated login ids, joined by ",", leaving out the excepted id and the
     * unknown ones; "" when none is left.
     */
    public static String getMemberNamesExcept(String loginIds, String except) {
        StringBuilder names = new StringBuilder();
        if (loginIds == null) {
            return "";
        }
        for (String id : loginIds.split(",")) {
            id = id.trim();
            if (id.length() == 0 || id.equals(except)) {
                continue;
            }
            String name = getNameOrEmpty(id);
            if (name.length() == 0) {
                continue;
            }
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(name);
        }
        return names.toString();
    }

    public static String getMemberNames(String invitees, String inviter) {
        return getMemberNamesExcept(invitees, inviter);
    }

    /**
     * Text of a work item posted into a group: the item's own text, or its type when it has none.
     */
    public static String getWorkTypeLabel(String type, String text) {
        return TextUtils.isEmpty(text) ? type : text;
    }

    // ---------------------------------------------------------------- groups and settings

    public static IMGroup getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        return SOSApplication.getImCache().getGroupMap().get(groupId);
    }

    /**
     * The settings of a known group, null when the group is not held.
     */
    public static GroupSettings getGroupSettings(String groupId) {
        IMGroup group = getGroup(groupId);
        return group != null ? group.getGroupSettings() : null;
    }

    public static FriendSettings getFriendSettings(String loginId) {
        return SOSApplication.getInstance().getFriendSettings().get(loginId);
    }

    /**
     * Type 1 groups: the enterprise's default (all-staff) group.
     */
    public static boolean isTypeOneGroup(String groupId) {
        IMGroup group = getGroup(groupId);
        return group != null && group.isDefaultGroup();
    }

    /**
     * Type 2 groups: department groups.
     */
    public static boolean isTypeTwoGroup(String groupId) {
        IMGroup group = getGroup(groupId);
        return group != null && group.isPartGroup();
    }

    public static boolean isEntGroup(String groupId) {
        return isTypeOneGroup(groupId);
    }

    /**
     * Whether the current user is (still) a member of the group.
     */
    public static boolean isGroupMember(String groupId) {
        IMGroup group = getGroup(groupId);
        return group != null && group.getMemberIdSet().contains(UserInfo.getUserInfo().getImLoginId());
    }

    /**
     * A group's conversation is listed unless the user deleted it from the list.
     */
    public static boolean hasVisibleConversation(String groupId) {
        GroupSettings settings = getGroupSettings(groupId);
        return settings == null || !settings.isDelete();
    }

    public static boolean isGroupTop(String groupId) {
        GroupSettings settings = getGroupSettings(groupId);
        return settings != null && settings.isTop();
    }

    public static boolean isFriendTop(String loginId) {
        FriendSettings settings = getFriendSettings(loginId);
        return settings != null && settings.is_top();
    }

    /**
     * Customer conversations carry no pin setting of their own.
     */
    public static boolean isCustomerTop(String customerCode) {
        return false;
    }

    public static boolean isConversationTop(String userName, EMConversation conversation) {
        if (conversation instanceof CustomerConversation) {
            return isCustomerTop(((CustomerConversation) conversation).getCustomerCode());
        }
        if (conversation.isGroup()) {
            return isGroupTop(userName);
        }
        return isFriendTop(userName);
    }

    private static boolean isMuted(EMConversation conversation) {
        if (conversation.isGroup()) {
            GroupSettings settings = getGroupSettings(conversation.getUserName());
            return settings != null && settings.isNodisturbing();
        }
        FriendSettings settings = getFriendSettings(conversation.getUserName());
        return settings != null && settings.is_no_disturb();
    }

    /**
     * Ids of the groups whose settings send the user's work state into the group.
     */
    public static List<String> getWorkSendGroupIds() {
        List<String> ids = new ArrayList<String>();
        for (IMGroup group : SOSApplication.getImCache().getGroupMap().values()) {
            if (group.getGroupSettings().isSendWorkState()) {
                ids.add(group.getImGroupId());
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- conversations

    /**
     * The draft time of the conversation from the drafts map (by conversation id), 0 without one.
     */
    public static long getDraftTime(Map drafts, String userName) {
        Object draft = drafts != null ? drafts.get(userName) : null;
        return draft instanceof Draft ? ((Draft) draft).getTime() : 0L;
    }

    /**
     * The time a conversation sorts by: its last message, else its draft, else 0.
     */
    public static long getConversationTime(EMConversation conversation) {
        if (conversation instanceof CustomerConversation) {
            return ((CustomerConversation) conversation).getOperateTime();
        }
        EMMessage last = conversation.getLastMessage();
        if (last != null) {
            return last.getMsgTime();
        }
        return getDraftTime(SOSApplication.getInstance().getDrafts(), conversation.getUserName());
    }

    /**
     * Newest first (see ConversationComparator).
     */
    @SuppressWarnings("unchecked")
    public static void sortConversations(List<? extends EMConversation> conversations) {
        Collections.sort(conversations, new ConversationComparator(SOSApplication.getImCache().getGroupMap(),
                SOSApplication.getInstance().getDrafts()));
    }

    /**
     * Pinned conversations by priority, then newest first (see ConversationPriorityComparator).
     */
    @SuppressWarnings("unchecked")
    public static void sortConversationsByTime(List<? extends EMConversation> conversations) {
        Collections.sort(conversations, new ConversationPriorityComparator());
    }

    /**
     * Unread messages of all conversations. With excludeMuted the muted ones do not count; when
     * only muted conversations have unread messages the result is -1 (a dot instead of a number).
     */
    public static int getUnreadTotal(boolean excludeMuted) {
        int total = 0;
        boolean mutedUnread = false;
        Collection<EMConversation> all = EMClient.getInstance().chatManager().getAllConversations().values();
        for (EMConversation conversation : all) {
            int unread = conversation.getUnreadMsgCount();
            if (unread <= 0) {
                continue;
            }
            if (excludeMuted && isMuted(conversation)) {
                mutedUnread = true;
            } else {
                total += unread;
            }
        }
        return total == 0 && mutedUnread ? -1 : total;
    }

    /**
     * Shows the count on the tab badge, or only the dot when showDot is set, or nothing.
     */
    public static void updateUnreadBadge(int count, boolean showDot, TextView numberView, View dotView) {
        if (numberView == null) {
            // the messages tab is not in the bar
            return;
        }
        if (count > 0) {
            numberView.setText(count > 99 ? "99+" : String.valueOf(count));
            numberView.setVisibility(View.VISIBLE);
            if (dotView != null) {
                dotView.setVisibility(View.GONE);
            }
        } else {
            numberView.setVisibility(View.GONE);
            if (dotView != null) {
                dotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A row of the conversation list: a muted conversation shows only a dot when it has unread
     * messages, the others show the count.
     */
    public static void updateConversationBadge(EMConversation conversation, int unread, boolean muted,
                                               TextView countView, ImageView dotView) {
        if (unread <= 0) {
            countView.setVisibility(View.INVISIBLE);
            dotView.setVisibility(View.INVISIBLE);
        } else if (muted) {
            countView.setVisibility(View.INVISIBLE);
            dotView.setVisibility(View.VISIBLE);
        } else {
            countView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            countView.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opening a chat removes the new-message notifications.
     */
    public static void onChatResume() {
        NotificationManager manager = (NotificationManager) SOSApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    // ---------------------------------------------------------------- messages

    /**
     * The text of a text message as a spannable (for forwarding and copying).
     */
    public static Spannable makeAtSpannable(Context context, EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        return new SpannableString(text == null ? "" : text);
    }

    /**
     * Whether the file of a message is on the device; shows a toast when it is not.
     */
    public static boolean checkFileExists(Context context, String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return true;
        }
        Toast.makeText(context, R.string.wenjianbucunzaihuocuowu, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The toast after a failed send; accounts whose role is restricted send nothing and get none.
     */
    public static void showConnectFailToast(Activity activity, boolean roleAllowed) {
        if (roleAllowed || activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.fasongshibai_qingshaohouzhongshi, Toast.LENGTH_SHORT).show();
    }

    private static void send(EMMessage message) {
        // A content message that could not be built is null and is not sent.
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    public static void sendTextMessage(Context context, String text, String to, boolean isGroup) {
        send(new MessageBuilder().createTxtMessage(text, to, isGroup));
    }

    public static void sendImageMessage(Context context, String filePath, String to, boolean isGroup) {
        send(new MessageBuilder().createImageMessage(filePath, to, isGroup));
    }

    public static void sendFileMessage(Context context, String to, boolean isGroup, String filePath) {
        send(new MessageBuilder().createFileMessage(context, Uri.fromFile(new File(filePath)), to, isGroup));
    }

    public static void sendShareFile(Context context, String filePath, String to, boolean isGroup) {
        sendFileMessage(context, to, isGroup, filePath);
    }

    public static void sendVoiceMessage(Context context, String to, boolean isGroup, String filePath, String seconds) {
        send(new MessageBuilder().createVoiceMessage(filePath, new File(filePath).getName(), seconds, true, to, isGroup));
    }

    /**
     * Sends a video with its thumbnail and length in seconds.
     */
    public static void sendVideo(Context context, String to, boolean isGroup, String videoPath, String thumbPath, int seconds) {
        send(new MessageBuilder().createVideoMessage(videoPath, thumbPath, seconds, to, isGroup));
    }

    public static void sendLinkMessage(Context context, String to, boolean isGroup, String json) {
        send(new MessageBuilder().createLinkMessage(json, to, isGroup));
    }

    /**
     * Sends a work card (its JSON) as a content message from the current user.
     */
    public static void sendCard(Context context, String cardJson, String to, boolean isGroup, List<String> scheduleCodes) {
        send(new MessageBuilder().createContentMessage(cardJson, UserInfo.getUserInfo().getImLoginId(), to, isGroup));
    }

    /**
     * Sends a copy of a held message (its body and attributes) to another chat.
     */
    public static void forwardMessage(Context context, String messageId, String to, boolean isGroup) {
        EMMessage source = EMClient.getInstance().chatManager().getMessage(messageId);
        if (source == null) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(source.getType());
        message.addBody(source.getBody());
        copyAttributes(source, message);
        message.setChatType(isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setReceipt(to);
        send(message);
    }

    private static void copyAttributes(EMMessage source, EMMessage target) {
        Map<String, Object> ext = source.ext();
        if (ext == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : ext.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                target.setAttribute(key, (Boolean) value);
            } else if (value instanceof Integer) {
                target.setAttribute(key, (Integer) value);
            } else if (value instanceof Long) {
                target.setAttribute(key, (Long) value);
            } else if (value instanceof JSONObject) {
                target.setAttribute(key, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                target.setAttribute(key, (JSONArray) value);
            } else if (value != null) {
                target.setAttribute(key, value.toString());
            }
        }
    }

    /**
     * Posts a new group notice into the group chat as a text marked "isGroupNotice", the notice's
     * JSON in "notice".
     */
    public static void sendGroupNotice(String content, String groupId, String noticeJson) {
        EMMessage message = new MessageBuilder().createTxtMessage(content, groupId, true);
        message.setAttribute("isGroupNotice", true);
        message.setAttribute("notice", noticeJson);
        send(message);
    }

    // ---------------------------------------------------------------- phone contacts

    /**
     * Phone numbers of all colleagues (spaces removed).
     */
    public static List<String> getAllPhoneNumbers() {
        List<String> numbers = new ArrayList<String>();
        EntMemberManager manager = EntMemberManager.getInstance();
        List<IMFriend> friends = new ArrayList<IMFriend>(manager.getActiveFriends());
        friends.addAll(manager.getNotActiveFriends());
        for (IMFriend friend : friends) {
            if (!TextUtils.isEmpty(friend.getTelephone())) {
                numbers.add(friend.getTelephone().replace(" ", ""));
            }
        }
        return numbers;
    }

    /**
     * The device's phone contacts with a number, one entry per number.
     */
    public static ArrayList<InviteContact> loadPhoneContacts(Context context) {
        ArrayList<InviteContact> contacts = new ArrayList<InviteContact>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                InviteContact contact = new InviteContact();
                contact.setContactId(cursor.getLong(0));
                contact.setContactName(cursor.getString(1));
                contact.setPhoneNumber(number.replace(" ", ""));
                contact.setPhotoUri(cursor.getString(3));
                contact.setInviteState(InviteContact.STATE_INVITE_ABLE);
                contacts.add(contact);
            }
        } catch (Exception e) {
            Logger.error("ImTools", "loadPhoneContacts: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
