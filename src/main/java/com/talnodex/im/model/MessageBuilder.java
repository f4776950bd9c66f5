/*
 * Builds outgoing IM SDK messages of each kind (text, voice, location, file, video, image, mention
 * text, link, content, push, emoji and command messages) and starts message revocation. Most
 * builders start from createBaseMessage, which stamps the SDK message id, a version suffix and the
 * creation time as attributes, then set GroupChat when asked and set the recipient. The create
 * methods only build and return messages; sendRevokeMessage works in two stages: a server delete
 * request first, then, through RevokeRequestCallback, the REVOKE_FLAG command via the SDK, with
 * the result reported to the RevokeListener.
 */
package com.talnodex.im.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.config.ApiConfig;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.im.net.entity.DeleteMessageParam;
import com.talnodex.im.net.entity.Message;
import com.talnodex.im.net.entity.SessionInfo;
import com.talnodex.im.net.request.DeleteMessageRequest;
import com.talnodex.im.utils.EmojiUtils;
import com.talnodex.im.utils.FileNameUtils;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hyphenate 发送消息管理器
 */

public class    MessageBuilder {
    private static final String TAG = "MessageSendProcesser";



    /**
     * Attribute key for the SDK-assigned message id, copied in createBaseMessage.
     */
    public static final String EM_MESSAGE_ORIGIN_ID = "em_message_origin_id";
    /**
     * Attribute key for the last three digits of the version number, set in createBaseMessage.
     */
    public static final String APP_VERSION_CODE = "app_version";
    /**
     * Attribute key for the build time in epoch milliseconds, stored as a decimal string.
     */
    public static final String EM_MESSAGE_ORIGIN_TIME = "em_message_origin_time";


    /**
     * Command message carrying INPUT_STATE; it skips createBaseMessage, so it has none of the
     * origin id, version or time attributes.
     */
    public EMMessage createInputStateMessage(String to, EMMessage.ChatType chatType) {
        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        sendMessage.setChatType(chatType);
        sendMessage.addBody(new EMCmdMessageBody("INPUT_STATE"));
        sendMessage.setReceipt(to);
        return sendMessage;
    }
    public EMMessage createScreenShotMessage(String to, EMMessage.ChatType chatType) {
        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        sendMessage.setChatType(chatType);
        sendMessage.addBody(new EMCmdMessageBody("SCREEN_SHOT"));
        sendMessage.setReceipt(to);
        return sendMessage;
    }

    /**
     * Unlike the other builders, the message is marked acked and read, stamped with the current
     * time and flagged is_tip; without the group flag the chat type stays as createTxtSendMessage
     * set it.
     */
    public EMMessage createTxtMessage(String content, String to, boolean isChatGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(content, to);
        if (isChatGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAcked(true);
        message.setUnread(false);
        message.setMsgTime(System.currentTimeMillis());
        message.setAttribute("is_tip", true);
        return message;
    }

    public EMMessage createVoiceMessage(String filePath, String fileName, String duration, boolean hasBeenRead, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.VOICE);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(to);
        // duration must be a decimal integer string such as "12", which becomes 12; anything else
        // throws NumberFormatException to the caller before a body is attached.
        int voiceLength = Integer.parseInt(duration);
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(filePath), voiceLength);
        message.addBody(body);
        return message;
    }

    public EMMessage createLocationMessage(double latitude, double longitude, String address, String name, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.LOCATION);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 这里address就传name
        message.addBody(new EMLocationMessageBody(name, latitude, longitude));
        message.setReceipt(to);
        return message;
    }

    public EMMessage createFileMessage(Context context, Uri data, String to, boolean isGroupChat) {
        // The Uri is resolved to a file system path first; the File built from it below needs that
        // path to be non-null.
        String file = FileNameUtils.getFilePathFromUri(context , data);
        EMMessage message = this.createBaseMessage(EMMessage.Type.FILE);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(to);
        EMNormalFileMessageBody messageBody = new EMNormalFileMessageBody(new File(file));
        message.addBody(messageBody);
        return message;
    }

    public EMMessage createVideoMessage(String localVideoPath, String localThumbPath, int videoDuration, String to, boolean isGroupChat) {
        File file = new File(localVideoPath);
        EMMessage message = this.createBaseMessage(EMMessage.Type.VIDEO);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(to);
        // The size is read from the file at build time; File.length() returns 0 when the file does
        // not exist.
        EMVideoMessageBody messageBody = new EMVideoMessageBody(localVideoPath, localThumbPath, videoDuration, file.length());
        message.addBody(messageBody);
        return message;
    }

    public EMMessage createImageMessage(String filePath, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.IMAGE);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(to);
        EMImageMessageBody imgMessageBody = new EMImageMessageBody(new File(filePath));
        message.addBody(imgMessageBody);
        return message;
    }

    public EMMessage createAtTextMessage(CharSequence content, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.TXT);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The plain string becomes the body; mention positions come only from MentionSpans, and
        // only when content is a Spannable.
        message.addBody(new EMTextMessageBody(content.toString()));
        JSONArray attributeArray = new JSONArray();
        if (content instanceof Spannable) {
            Spannable spannable = (Spannable) content;
            MentionSpan[] spans = spannable.getSpans(0, content.length(), MentionSpan.class);
            if (spans != null && spans.length > 0) { //塞入at好友和所处位置的信息
                for (MentionSpan span : spans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    JSONObject attribute = new JSONObject();
                    try {
                        // Each mention becomes {"id": mention id, "s": start, "e": end} with
                        // offsets into the body text, e.g. a span over "@ab" at the start of "@ab
                        // hi" gives s 0 and e 3; a JSONException only logs, and the partly filled
                        // object is still added.
                        attribute.put("id", span.getMentionId());
                        attribute.put("s", start);
                        attribute.put("e", end);
                    } catch (JSONException e) {
                        Logger.info("IM", "create at json exception: " + Log.getStackTraceString(e));
                    }
                    attributeArray.put(attribute);
                }
            }
        }
        // The at attribute is always set, as an empty array for plain text or text without spans.
        message.setAttribute("at", attributeArray);
        message.setReceipt(to);
        return message;
    }

    public EMMessage createLinkMessage(String json, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.TXT);
        if (isGroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
//        translucence the body
        message.addBody(new EMTextMessageBody(""));
        // The link JSON is stored as the raw string, not parsed, and the body stays empty.
        message.setAttribute("link", json);
        message.setReceipt(to);
        return message;
    }

    public EMMessage createContentMessage(String json, String username, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.TXT);
        // Any failure, such as invalid JSON or an unknown sender, is logged and null is returned.
        try {
            if (isGroupChat) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.addBody(new EMTextMessageBody(""));

            // The json must parse as a JSONObject; otherwise the catch returns null.
            JSONObject content = new JSONObject(json);
            message.setAttribute("content", content);
            message.setAttribute("version", "6.0");

            JSONObject em_apns_ext = new JSONObject();
            // The push title has the form senderName:[username], where senderName is the current
            // user's name looked up by IM login id; extern wraps username between two string
            // resources.
            em_apns_ext.put("em_push_title", EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, UserInfo.getUserInfo().getImLoginId()).getName() + ":[" + username + "]");
            em_apns_ext.put("extern", StringResources.getString(R.string.shoudaoyitiao) + username + StringResources.getString(R.string.xinxi));

            message.setAttribute("em_apns_ext", em_apns_ext);
            message.setReceipt(to);
        } catch (Exception e) {
            Log.e(TAG, "create content message failed", e);
            return null;
        }
        return message;
    }

    /**
     * 传入一个JSON字串与推送标题，创建一个系统消息
     *
     * @param json  前台封装好的JSON字串
     * @param title 推送通知试用的Title
     * @param msg 推送通知使用的内容
     */
    public EMMessage createPushMessage(String json, String msg, String title, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.TXT);
        try {
            if (isGroupChat) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
//        translucence the body
            message.addBody(new EMTextMessageBody(""));

            JSONObject content = new JSONObject(json);
            message.setAttribute("content", content);
            message.setAttribute("version", "6.0");

            JSONObject em_apns_ext = new JSONObject();
            // Same payload as createContentMessage, except that title fills the brackets and msg
            // is used unchanged as extern.
            em_apns_ext.put("em_push_title", EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, UserInfo.getUserInfo().getImLoginId()).getName() + ":[" + title + "]");
            em_apns_ext.put("extern", msg);

            message.setAttribute("em_apns_ext", em_apns_ext);
            message.setReceipt(to);
        } catch (Exception e) {
            Log.e(TAG, "create push message failed", e);
            return null;
        }
        return message;
    }

    public EMMessage createEmojiMessage(int emojiType, String emojiName, String to, boolean isGroupChat) {
        EMMessage message = this.createBaseMessage(EMMessage.Type.TXT);
        try {
            if (isGroupChat) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            // The body text is the expression name in square brackets.
            String emojiText = EmojiUtils.getExpressionName(emojiName);
            message.addBody(new EMTextMessageBody("[" + emojiText + "]"));

            JSONObject emoji = new JSONObject();
            // type "2" and the empty code are fixed; only name varies.
            emoji.put("type", "2");
            emoji.put("name", emojiName);
            emoji.put("code", "");

            message.setAttribute("emoji", emoji);
            message.setReceipt(to);
        } catch (Exception e) {
        }
        // Any exception in the block is swallowed and the message is returned anyway, possibly
        // without the emoji attribute or recipient if the failure came before them.
        return message;
    }

    private EMMessage createBaseMessage(EMMessage.Type type) {
        EMMessage message = EMMessage.createSendMessage(type);
        // The SDK assigns the message id at creation, so the origin id records the id this message
        // was built with; it is skipped when empty.
        String originId  = message.getMsgId();
        if(!TextUtils.isEmpty(originId)){
            message.setAttribute(EM_MESSAGE_ORIGIN_ID, originId);
        }
        if (ApiConfig.isInitialized()) {
            // The version number is fixed and only its last three digits are kept: "600001" has
            // length 6, so substring(3, 6) gives "001". The attribute is added only when ApiConfig
            // reports it is initialized.
            String versionCode = String.valueOf(600001);
            if(!TextUtils.isEmpty(versionCode)){
                int len = versionCode.length();
                if(len >= 3){
                    versionCode = versionCode.substring(len - 3, len);
                }
            }
            if (!TextUtils.isEmpty(versionCode)) {
                message.setAttribute(APP_VERSION_CODE, versionCode);
            }
        }
        // Set on every base message, whether or not ApiConfig is initialized.
        message.setAttribute(EM_MESSAGE_ORIGIN_TIME, String.valueOf(System.currentTimeMillis()));
        return message;
    }



    public void sendRevokeMessage(EMMessage revokeMessage, String to, EMMessage.ChatType chatType, final RevokeListener listener) {
        final EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // Also feeds SessionInfo.setGroup for the server request.
        boolean isGroupChat = false;
        if(chatType == EMMessage.ChatType.GroupChat) {
            cmdMessage.setChatType(EMMessage.ChatType.GroupChat);
        }
        cmdMessage.addBody(new EMCmdMessageBody("REVOKE_FLAG"));
        cmdMessage.setReceipt(to);
        cmdMessage.setAttribute("msgId", revokeMessage.getMsgId());
        // For group chat the conversation id sent is the group id (to); for single chat it is the
        // sender's own login id.
        if (chatType == EMMessage.ChatType.GroupChat) {
            isGroupChat = true;
            cmdMessage.setAttribute("conversationId", to);
        } else {
            cmdMessage.setAttribute("conversationId", UserInfo.getUserInfo().getImLoginId());
        }
        cmdMessage.setAttribute("who",UserInfo.getUserInfo().getImLoginId());
        // The server delete request describes the same single message by id and timestamp; the
        // command message is not sent here but only after this request succeeds, in
        // RevokeRequestCallback.onSuccess.
        DeleteMessageRequest deleteRequest = new DeleteMessageRequest();
        DeleteMessageParam param = new DeleteMessageParam();
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setGroup(isGroupChat);
        sessionInfo.setSender(UserInfo.getUserInfo().getImLoginId());
        sessionInfo.setReceiver(to);
        List<Message> messages = new ArrayList<>();
        Message message = new Message();
        message.setMessageId(revokeMessage.getMsgId());
        message.setTimestamp(revokeMessage.getMsgTime());
        messages.add(message);
        param.setSessionInfo(sessionInfo);
        // The signature covers sender, a fixed string and receiver, concatenated in that order.
        param.setSecurity(CryptoUtils.sign(sessionInfo.getSender() + "SIGN_SALT_PLACEHOLDER" + sessionInfo.getReceiver()));
        param.setMessages(messages);
        deleteRequest.send(param, new RevokeRequestCallback(this, listener, cmdMessage));
    }

}
