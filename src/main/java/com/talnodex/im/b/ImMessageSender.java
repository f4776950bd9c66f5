package com.talnodex.im.b;

import android.content.Context;
import android.net.Uri;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.model.MessageBuilder;
import com.talnodex.im.model.RevokeListener;
import com.talnodex.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends and stores chat messages of one screen through the IM SDK, building them with
 * MessageBuilder.
 */
public class ImMessageSender {

    private final Context context;
    private final MessageBuilder builder = new MessageBuilder();

    public ImMessageSender(Context context) {
        this.context = context;
    }

    /**
     * Stores a local notice line (e.g. "you recalled a message") in the conversation with the
     * given user or group; it is not sent to anyone.
     */
    public void sendTipMessage(String content, String to, boolean isGroup) {
        EMMessage message = builder.createTxtMessage(content, to, isGroup);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    private void send(EMMessage message) {
        // A content message that could not be built is null and is not sent.
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Sends typed text; @-mentions (MentionSpan) in a spannable text go with it as the "at"
     * attribute.
     */
    public void sendTextMessage(CharSequence content, String to, boolean isGroup) {
        send(builder.createAtTextMessage(content, to, isGroup));
    }

    /**
     * Sends a recorded voice file; duration is its length in seconds as text.
     */
    public void sendFileMessage(String filePath, String fileName, String duration, boolean hasBeenRead, String to, boolean isGroup) {
        send(builder.createVoiceMessage(filePath, fileName, duration, hasBeenRead, to, isGroup));
    }

    public void sendImageMessage(String filePath, String to, boolean isGroup) {
        send(builder.createImageMessage(filePath, to, isGroup));
    }

    public void sendVideoMessage(String videoPath, String thumbPath, int seconds, String to, boolean isGroup) {
        send(builder.createVideoMessage(videoPath, thumbPath, seconds, to, isGroup));
    }

    /**
     * Sends a location; the address is shown as the location's name. imagePath (a map snapshot)
     * is not part of the message.
     */
    public void sendLocationMessage(double latitude, double longitude, String imagePath, String address, String to, boolean isGroup) {
        send(builder.createLocationMessage(latitude, longitude, address, address, to, isGroup));
    }

    /**
     * Sends the file the user picked (a content or file Uri).
     */
    public void sendUriFileMessage(Context context, Uri uri, String to, boolean isGroup) {
        send(builder.createFileMessage(context, uri, to, isGroup));
    }

    /**
     * Sends a link preview (the JSON from link/fetchNewsByUrl.do).
     */
    public void sendLinkMessage(String json, String to, boolean isGroup) {
        send(builder.createLinkMessage(json, to, isGroup));
    }

    /**
     * Sends one of the user's chosen emoji (type 2) by its expression key.
     */
    public void sendEmojiMessage(String emojiName, String to, boolean isGroup) {
        send(builder.createEmojiMessage(2, emojiName, to, isGroup));
    }

    /**
     * Sends a work card: content is the card content JSON, title names the card in the push text.
     */
    public void sendCardMessage(String content, String title, String to, boolean isGroup) {
        send(builder.createContentMessage(content, title, to, isGroup));
    }

    /**
     * Sends the card of a visit, task, meeting or training just created; scheduleId is the
     * schedule the card opens (also its content's detailId).
     */
    public void sendVisitCardMessage(String content, String scheduleId, String title, String to, boolean isGroup) {
        Logger.info("IM", "send schedule card: " + scheduleId);
        send(builder.createContentMessage(content, title, to, isGroup));
    }

    /**
     * Sends a card asking the chat to fill the chosen template: its content carries the card
     * type and the title as the head.
     */
    public void sendTemplateMessage(int msgType, String title, String to, boolean isGroup) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("type", msgType);
        content.put("head", title);
        send(builder.createContentMessage(content.toString(), title, to, isGroup));
    }

    /**
     * Recalls a sent message: the server copy is deleted, then the peer is told (see
     * MessageBuilder.sendRevokeMessage); the listener hears the outcome.
     */
    public void revokeMessage(EMMessage message, String to, EMMessage.ChatType chatType, RevokeListener listener) {
        builder.sendRevokeMessage(message, to, chatType, listener);
    }

    /**
     * Tells the peer of a single chat that this user is typing.
     */
    public void sendInputState(String to) {
        send(builder.createInputStateMessage(to, EMMessage.ChatType.Chat));
    }

    /**
     * Tells the peer (or the group) that this user took a screenshot of the chat.
     */
    public void sendScreenshotNotice(String to, EMMessage.ChatType chatType) {
        EMClient.getInstance().chatManager().sendMessage(builder.createScreenShotMessage(to, chatType));
    }
}
