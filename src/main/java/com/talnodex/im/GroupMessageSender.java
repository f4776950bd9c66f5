/*
 * Sends one custom work message through the Hyphenate chat client to a list of group recipients,
 * one at a time. sendToRecipients builds a fresh message for the first id, removes that id from
 * the list and attaches a MessageSendCallback that holds the shortened list. That callback calls
 * sendToRecipients again on success or error, so the list is worked through in sequence.
 */
package com.talnodex.im;

import android.content.Context;

import com.talnodex.StringResources;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class GroupMessageSender {
    /**
     * The raw msg goes into the content attribute unchanged. The visible text body is a label
     * built from the parsed conversation plus a fixed string, or a different fixed string when msg
     * does not parse.
     */
    private static EMMessage buildMessage(String mid, String type, String msg) {
        IMCustomerConversation customerConv = IMCustomerConversation.fromJson(msg);
        EMMessage smsMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        smsMessage.setChatType(EMMessage.ChatType.GroupChat);
        smsMessage.setAttribute("id", mid);
        smsMessage.setAttribute("type", type);
        smsMessage.setAttribute("content", msg);
        smsMessage.setAttribute("is_group_custom_v43", true);
        EMTextMessageBody txtBody = null;
        if (customerConv != null) {
            String conttype = customerConv.getType();
            String contmsg = customerConv.getText();
            txtBody = new EMTextMessageBody(ImTools.getWorkTypeLabel(conttype, contmsg) + StringResources.getString(com.talnodex.waiqin.R.string.xiaoxi_xinbanbenkechakan));
        } else {
            txtBody = new EMTextMessageBody(StringResources.getString(com.talnodex.waiqin.R.string.gongzuoxiaoxi_xinbanbenkecha));
        }

        smsMessage.addBody(txtBody);
        return smsMessage;
    }

    public static void sendToWorkGroups(Context context, String mid, String type, String msg) {
        List<String> userList = ImTools.getWorkSendGroupIds();
        sendToRecipients(context, mid, type, msg, userList);
    }

    /**
     * Removes the first element from userList itself; the callback carries on with this same list
     * object.
     */
    static void sendToRecipients(Context context, String mid, String type, String msg, List<String> userList) {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        EMMessage smsMessage = buildMessage(mid, type, msg);
        smsMessage.setReceipt(userList.get(0));
        userList.remove(0);
        MessageSendCallback msgSendCallback = new MessageSendCallback(context, smsMessage, userList, mid, type, msg);
        smsMessage.setMessageStatusCallback(msgSendCallback);
        EMClient.getInstance().chatManager().sendMessage(smsMessage);

    }
}
