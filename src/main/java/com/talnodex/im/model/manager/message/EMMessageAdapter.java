/*
 * Turns one server message record into Hyphenate EMMessage objects, one per payload body. It reads
 * sender, receiver, time, id, chat type and ext once, then hands them with each body's fields to
 * the EMMessageBuilder factory. Direction is 0 when the sender is the current login id and 1
 * otherwise. Once a message is more than a day old, its media and thumbnail URLs are rewritten to
 * the cloud storage root, and local paths are built in folders below the SDK image path. A body of
 * unknown type produces no message, and every message produced is marked read.
 */
package com.talnodex.im.model.manager.message;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.manager.message.interfaces.MessageBuilderInterface;
import com.talnodex.im.net.entity.Body;
import com.talnodex.im.net.entity.HXMessageBody;
import com.talnodex.im.net.entity.Size;
import com.talnodex.im.utils.FileNameUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EMMessageAdapter {
    public static final String CHAT_TYPE_CHAT = "chat";
    public static final String CHAT_TYPE_GROUPCHAT = "groupchat";
    public static final String MESSAGE_TYPE_AUDIO = "audio";
    public static final String MESSAGE_TYPE_FILE = "file";
    public static final String MESSAGE_TYPE_IMG = "img";
    public static final String MESSAGE_TYPE_LOC = "loc";
    public static final String MESSAGE_TYPE_TXT = "txt";
    public static final String MESSAGE_TYPE_VIDEO = "video";
    private static final String TAG = "EMMessageAdapter";
    /**
     * Computed once when the class loads, so this folder and the folders below it follow whatever
     * image path the SDK helper reports at that moment.
     */
    public static final String ROOT_PATH = (PathUtil.getInstance().getImagePath().getAbsolutePath() + "/");
    public static final String VOICE_PATH = (ROOT_PATH + "voice/");
    public static final String IMG_PATH = (ROOT_PATH + "image/");
    public static final String FILE_PATH = (ROOT_PATH + "file/");
    public static final String VIDEO_PATH = ROOT_PATH + "video/";
    public static final String CLOUND_SERVER_URL_ROOT = "http://media-store.example/";
    /**
     * The record to convert; the constructor accepts null, but toEMMessages then throws
     * IllegalStateException.
     */
    private HXMessageBody mInfo;
    MessageBuilderInterface<EMMessage> mFactory;

    public EMMessageAdapter(HXMessageBody info) {
        this.mInfo = info;
        this.mFactory = new EMMessageBuilder();
    }

    /**
     * Chat types other than "groupchat" and "chat", including null, fall back to ChatType.Chat.
     */
    public List<EMMessage> toEMMessages() {
        if (this.mInfo == null) {
            throw new IllegalStateException("EMMessageAdapter\u6784\u9020\u65f6\u4f20\u5165\u7684HXMessageBody\u5bf9\u8c61\u4e0d\u80fd\u4e3a\u7a7a");
        }
        List<EMMessage> emsgs = new ArrayList();
        String from = this.mInfo.getFrom();
        String to = this.mInfo.getTo();
        long timestamp = this.mInfo.getTimestamp();
        String mid = this.mInfo.getMsgId();
        // 0 = sent by the current user, 1 = received
        int dir = UserInfo.getUserInfo().getImLoginId().equals(from) ? 0 : 1;
        String chatType = this.mInfo.getChatType();
        ChatType type = ChatType.Chat;
        if ("groupchat".equals(chatType)) {
            type = ChatType.GroupChat;
        } else if ("chat".equals(chatType)) {
            type = ChatType.Chat;
        }
        List<Body> bodies = this.mInfo.getPayload().getBodies();
        JsonElement ext = this.mInfo.getPayload().getExt();
        for (Body body : bodies) {
            EMMessage emsg = null;
            String bodyType = body.getType();
            // mediaReference is the body's own file name, while bodyFileName is the last part of
            // its URL; the local copies for image, audio and video are named after the URL part.
            String mediaReference = body.getFilename();
            String bodyFileName = FileNameUtils.getFileName(body.getUrl());
            int fileSize = body.getFileLength();
            int duration = body.getLength();
            String url = getMediaUrl(timestamp, body);
            if (MESSAGE_TYPE_TXT.equals(bodyType)) {
                emsg = this.mFactory.buildTextMessage(dir, from, to, body.getMsg(), ext, type, timestamp, mid);
            } else if (MESSAGE_TYPE_IMG.equals(bodyType)) {
                Size size = body.getSize();
                emsg = this.mFactory.buildImageMessage(dir, from, to, mediaReference, IMG_PATH + bodyFileName, url, getThumbnailUrl(timestamp, body), type, timestamp, mid, size, ext);
            } else if (MESSAGE_TYPE_LOC.equals(bodyType)) {
                emsg = this.mFactory.buildLocationMessage(dir, from, to, body.getAddr(), body.getLat(), body.getLng(), type, timestamp, mid, ext);
            } else if (MESSAGE_TYPE_AUDIO.equals(bodyType)) {
                emsg = this.mFactory.buildVoiceMessage(dir, from, to, url, VOICE_PATH + bodyFileName, mediaReference, duration, type, timestamp, mid, ext);
            } else if (MESSAGE_TYPE_VIDEO.equals(bodyType)) {
                emsg = this.mFactory.buildVideoMessage(dir, from, to, mediaReference, VIDEO_PATH + bodyFileName, url, getThumbnailUrl(timestamp, body), duration, fileSize, type, timestamp, mid, ext);
            } else if (MESSAGE_TYPE_FILE.equals(bodyType)) {
                // Files go to the SDK file folder rather than FILE_PATH, under the body's file
                // name cut down to its last component.
                String fileName = PathUtil.getInstance().getFilePath().getAbsolutePath() + File.separator + toLocalFileName(mediaReference);
                emsg = this.mFactory.buildFileMessage(dir, from, to, url, fileName, mediaReference, mid, timestamp, type, body.getSecret(), ext);
            }
            if (emsg != null) {
                emsg.setUnread(false);
                emsgs.add(emsg);
            }
        }
        return emsgs;
    }

    // Media of messages older than a day is fetched from the cloud storage root
    private String getMediaUrl(long messageTime, Body body) {
        String url = "";
        if (body != null) {
            long now = System.currentTimeMillis();
            url = body.getUrl();
            String mediaReference = FileNameUtils.getFileName(body.getUrl());
            // Example: a message sent 86,401,000 ms ago is past the one-day limit, so the result
            // is the cloud root followed by the file name FileNameUtils takes from the body URL; a
            // message sent an hour ago keeps the body URL as is.
            if (isExpired(messageTime, now)) {
                return CLOUND_SERVER_URL_ROOT + mediaReference;
            }
            return url;
        }
        return url;
    }

    /**
     * For an image, if the message is past a day old or the body has no thumbnail, the result is
     * the media file name plus "-thumb" under the cloud root; otherwise it is the body's own
     * thumbnail. For a video past a day old, the thumbnail's file name plus "-thumb" is used;
     * otherwise the body thumbnail is kept, and it may be empty. Any other type, or a null body,
     * gives an empty string.
     */
    private String getThumbnailUrl(long messageTime, Body body) {
        String thumbnailUrl = "";
        if (body != null) {
            long now = System.currentTimeMillis();
            String thumbUrl = body.getThumb();
            thumbnailUrl = body.getThumb();
            String bodyUrl = body.getUrl();
            String bodyType = body.getType();
            String thumbReference = FileNameUtils.getFileName(thumbUrl);
            String mediaReference = FileNameUtils.getFileName(bodyUrl);
            boolean isExpired = isExpired(messageTime, now);
            if (MESSAGE_TYPE_IMG.equals(bodyType)) {
                if (isExpired) {
                    return CLOUND_SERVER_URL_ROOT + mediaReference + "-thumb";
                } else if (TextUtils.isEmpty(thumbnailUrl)) {
                    return CLOUND_SERVER_URL_ROOT + mediaReference + "-thumb";
                }
            } else if (MESSAGE_TYPE_VIDEO.equals(bodyType)) {
                if (isExpired) {
                    return CLOUND_SERVER_URL_ROOT + thumbReference + "-thumb";
                }
            } else {
                thumbnailUrl = "";
            }
        }
        return thumbnailUrl;
    }

    // Keeps only the last name component so the file stays inside the file folder
    private static String toLocalFileName(String name) {
        if (name == null) {
            return null;
        }
        // Backslashes become slashes first so that File.getName also strips Windows-style folders,
        // e.g. docs\q1\report.pdf gives report.pdf.
        return new File(name.replace('\\', '/')).getName();
    }

    // True when more than one day lies between the message time and now
    private boolean isExpired(long messageTime, long now) {
        // 86400000 ms is 24 hours; a message exactly one day old is not yet expired.
        return now - messageTime > 86400000;
    }
}
