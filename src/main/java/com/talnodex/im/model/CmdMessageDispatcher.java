/*
 * Routes incoming command messages by their action string. A revoke removes the named message from
 * its local conversation and stores a tip in its place. An input-state notice is re-posted on the
 * event bus unless InputStateUtils.isMessageSynced reports true. A screenshot notice sends a tip
 * back through ImMessageSender. Results reach the UI only as ImRefreshEvent posts: state 1 for
 * input state, 2 for screenshots, and the default state for revokes. The constructor's context is
 * used for string resources and for the sender.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.b.ImMessageSender;
import com.talnodex.im.utils.InputStateUtils;
import com.talnodex.log.Logger;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import de.greenrobot.event.EventBus;

public class CmdMessageDispatcher {
    private static final String TAG = "CmdMessageDispatcher";
    public static final String ACTION_INPUT_STATE = "INPUT_STATE";
    public static final String ACTION_SCREEN_SHOT = "SCREEN_SHOT";
    private static final String ACTION_REVOKE_MESSAGE = "REVOKE_FLAG";

    private Context mContext;
    private ImMessageSender mMessageSender;

    public CmdMessageDispatcher(Context context) {
        mContext = context;
        initMessageSender();
    }

    private void initMessageSender() {
        mMessageSender = new ImMessageSender(mContext);
    }

    /**
     * Returns true whenever the action is one of the three handled here, even when the input-state
     * notice is dropped. Returns false for bodies that are not command bodies and for unknown
     * actions, which leaves them to the caller.
     */
    public boolean dispatch(EMMessage message) {
        if (!(message.getBody() instanceof EMCmdMessageBody)) {
            return false;
        }
        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
        String action = body.action();
        if (action.equals(ACTION_REVOKE_MESSAGE)) {
            handleRevoke(message);
            return true;
        } else if (action.equals(ACTION_INPUT_STATE)) {
            if (!InputStateUtils.isMessageSynced(mContext, message)) {
                notifyInputState(message);
            }
            return true;
        } else if (action.equals(ACTION_SCREEN_SHOT)) {
            handleScreenShot(message);
            return true;
        }

        return false;
    }

    public void notifyInputState(EMMessage message) {
        ImRefreshEvent event = new ImRefreshEvent();
        event.setState(1);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }

    public void handleScreenShot(EMMessage message) {
        if (message != null) {
            String from = message.getFrom();
            boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
            // In a group chat the tip goes back to the group; in a single chat it is addressed to
            // the sender of the screenshot notice.
            String to = isGroup ? message.getTo() : from;
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, from);
            // Nothing is sent or posted when the sender is not found among the enterprise members.
            if (friend != null) {
                String screenShotContent = friend.getName() + mContext.getResources().getString(R.string.screen_shot_tip_postfix);
                if (mMessageSender != null) {
                    mMessageSender.sendTipMessage(screenShotContent, to, isGroup);
                    ImRefreshEvent event = new ImRefreshEvent();
                    event.setState(2);
                    event.setMessage(message);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    public void handleRevoke(EMMessage message) {
        try {
            Logger.info(TAG, "receive revoke message: " + message.getMsgId());
            // The command carries three attributes: msgId of the revoked message, conversationId
            // of its conversation, and who, the revoker's login id.
            String revokeMessageId = message.getStringAttribute("msgId");
            String conversationId = message.getStringAttribute("conversationId");
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            conversation.removeMessage(revokeMessageId);

            String employeeEmCode = message.getStringAttribute("who");
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, employeeEmCode);
            if (!TextUtils.isEmpty(employeeEmCode) && imFriend != null) {
                String employeeName = imFriend.getName();
                // The tip is created locally as a received text message and is saved, never sent,
                // so it shows in the conversation as the revoker's notice.
                EMMessage txtMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                txtMessage.addBody(new EMTextMessageBody(employeeName + mContext.getResources().getString(R.string.chehuiyitiaoxiaoxi)));
                if (conversation.isGroup()) {
                    txtMessage.setChatType(EMMessage.ChatType.GroupChat);
                    txtMessage.setTo(conversationId);
                } else {
                    txtMessage.setTo(UserInfo.getUserInfo().getImLoginId());
                    txtMessage.setFrom(employeeEmCode);
                }

                // The tip is marked acked and read and stamped with the current time, so it does
                // not count as unread and sorts as the newest message; is_revoke tags it as a
                // revoke tip.
                txtMessage.setAcked(true);
                txtMessage.setUnread(false);
                txtMessage.setMsgTime(System.currentTimeMillis());
                txtMessage.setAttribute("is_revoke", true);
                EMClient.getInstance().chatManager().saveMessage(txtMessage);
            }
            // The refresh is posted even when no tip was stored, but any exception above skips it
            // and is only logged.
            EventBus.getDefault().post(new ImRefreshEvent());
        } catch (Exception e) {
            Logger.error(TAG, "exeption: " + Log.getStackTraceString(e));
        }
    }

}
