/*
 * Carries out the actions picked from a message's popup menu in the chat list. Each callback
 * resolves the message through the adapter by position, then copies, quotes, forwards, sends it on
 * through DuangSendActivity, turns it into a schedule popup, or revokes it. All state it touches
 * lives on the shared ChatActivity.
 */
package com.talnodex.im.view;

import android.content.ClipData;
import android.text.Spannable;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.duang.DuangSendActivity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.listener.MessageActionListener;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.ChatMessageUtil;
import com.talnodex.util.ImTools;
import com.talnodex.util.DeviceUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.AddSchedulePopWindow;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;

class MessageActionHandler implements MessageActionListener {
    /**
     * Package-visible so RecallCallbackHandler can reach the activity through this handler.
     */
    final ChatActivity activity;

    MessageActionHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMidClick(int position) {
        // Text messages only. The spannable with @ spans is kept in PasteEditText next to the
        // plain-text clip placed on the system clipboard.
        EMMessage emMessage = activity.messageAdapter.getMessage(position);
        if (emMessage.getType() == EMMessage.Type.TXT) {
            Spannable spannableString = ImTools.makeAtSpannable(activity, emMessage);
            PasteEditText.setCopiedSpannable(spannableString);
            ClipData clip = ClipData.newPlainText(null, spannableString.toString());
            activity.clipboardManager.setPrimaryClip(clip);
        }
    }

    @Override
    public void onRightClick(int position) {
        activity.quoteMessage(position);
    }

    @Override
    public void onBiDaClick(int position) {
        EMMessage eMMessage = activity.messageAdapter.getMessage(position);
        // draftMessageId is set before the type check, so it changes even for message types that
        // start nothing.
        activity.draftMessageId = eMMessage.getMsgId();
        if (eMMessage.getType() == EMMessage.Type.TXT) {
            String content = ((EMTextMessageBody) eMMessage.getBody()).getMessage();
            // Group chats take the group name from the application's group map keyed by chatId,
            // plus member codes and the message's @ user codes, with request code 28.
            if (activity.chatType == ChatActivity.CHAT_TYPE_GROUP) {
                ArrayList<String> atUserCodes = AtMessageManager.getInstance().getAtUserCodes(eMMessage);
                DuangSendActivity.startGroupWithContentForResult(activity, activity.chatId, SOSApplication.getInstance().getImGroups().get(activity.chatId).getName(),
                        ChatMessageUtil.getGroupMemberCodes(activity.chatId), content, 28, atUserCodes);
                return;
            }
            // In a single chat the receiver list holds the friend's user code found by login id,
            // or stays empty if no friend matches.
            ArrayList<String> arrayList = new ArrayList();
            IMFriend queryFriendByEmCode = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, activity.chatId);
            if (queryFriendByEmCode != null) {
                arrayList.add(queryFriendByEmCode.getUserCode());
            }
            DuangSendActivity.startWithContentForResult(activity, activity.chatId, arrayList, content, 28);
        } else if (eMMessage.getType() == EMMessage.Type.IMAGE && eMMessage.direct() == EMMessage.Direct.SEND) {
            String localUrl = ((EMImageMessageBody) eMMessage.getBody()).getLocalUrl();
            if (localUrl == null || !new File(localUrl).exists()) {
                ToastUtil.showShortToast(activity,
                        StringResources.getString(R.string.tupianbucunzai_wufafasong));
            } else if (activity.chatType == ChatActivity.CHAT_TYPE_GROUP) {
                DuangSendActivity.startGroupWithImageForResult(activity, activity.chatId, SOSApplication.getInstance().getImGroups().get(activity.chatId).getName(),
                        ChatMessageUtil.getGroupMemberCodes(activity.chatId), localUrl, 28, null);
            } else {
                ArrayList<String> strings = new ArrayList();
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, activity.chatId);
                if (friend != null) {
                    strings.add(friend.getUserCode());
                }
                DuangSendActivity.startWithImageForResult(activity, activity.chatId, strings, localUrl, 28);
            }
        }
    }

    @Override
    public void onScheduleClick(int i) {
        // Text messages only. The popup is created once and reused.
        EMMessage message = activity.messageAdapter.getMessage(i);
        if (message.getType() == EMMessage.Type.TXT) {
            DeviceUtil.hideSoftInput(activity.listView.getWindowToken());
            final String content = ((EMTextMessageBody) message.getBody()).getMessage();
            if (activity.popupMenu == null) {
                activity.popupMenu = new AddSchedulePopWindow(activity, false);
            }
            // Clearing desc and execs first keeps values from a previously shown message from
            // carrying over.
            activity.popupMenu.setDesc((String) null);
            activity.popupMenu.setExecs(null);
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // Only group messages fill the executors, using the message's @ members.
                activity.popupMenu.setExecs(ChatMessageUtil.getAtMembers(message));
            }
            activity.popupMenu.setDesc(content);
            AddSchedulePopWindow addWorkPopWindow = activity.popupMenu;
            ListView listView = activity.listView;
            // A PopupWindow is shown through VdsAgent.showAtLocation, anything else directly, both
            // at bottom center of the list.
            if (addWorkPopWindow instanceof PopupWindow) {
                VdsAgent.showAtLocation(addWorkPopWindow, listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                addWorkPopWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public void onRevokeClick(int index) {
        // The age is measured in milliseconds against 300000; a message 299 s old is revoked,
        // while one 301 s old only shows the toast.
        final EMMessage message = activity.messageAdapter.getMessage(index);
        // messages older than five minutes can no longer be revoked
        if (System.currentTimeMillis() - message.getMsgTime() > 300000L) {
            ToastUtil.showShortToast(activity,
                    StringResources.getString(R.string.jinkechehui5fenzhongneidexiao));
        } else if (activity.messageSender != null) {
            // With no messageSender the tap does nothing, and a successful revoke is handled by
            // RecallCallbackHandler.
            activity.messageSender.revokeMessage(message, activity.chatId, activity.isSingleChat() ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat, new RecallCallbackHandler(this, message));
        }
    }

    @Override
    public void onLeftClick(int position) {
        // A null message at that position is skipped instead of forwarded.
        EMMessage emMessage = activity.messageAdapter.getMessage(position);
        if (emMessage != null) {
            activity.forwardMessage(emMessage);
        }
    }
}
