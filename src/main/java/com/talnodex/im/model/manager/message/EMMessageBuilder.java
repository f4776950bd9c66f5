/*
 * Builds Hyphenate EMMessage objects for each supported content type; each build method passes its
 * arguments unchanged to the matching create method. Each create method first gets a message from
 * createMessage with direction, sender, receiver, chat type, time, id and ext attributes. It then
 * attaches one body of the right class with its paths, URLs and metadata. If copying ext
 * attributes or setting the image size fails, the failure is caught, and the message is still
 * returned without those parts.
 */
package com.talnodex.im.model.manager.message;

import com.google.gson.JsonElement;
import com.talnodex.im.model.manager.message.interfaces.MessageBuilderInterface;
import com.talnodex.im.net.entity.Size;
import com.talnodex.im.utils.ReflectUtils;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EMMessageBuilder implements MessageBuilderInterface<EMMessage> {
    @Override
    public EMMessage buildLocationMessage(int dir, String from, String to, String addr, double latitude, double longitude, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        return createLocationMessage(dir, from, to, addr, latitude, longitude, type, msgTime, msgId, extAttrs);
    }

    @Override
    public EMMessage buildTextMessage(int msgDirect, String from, String to, String content, JsonElement extAttrs, ChatType type, long msgTime, String msgId) {
        return createTextMessage(msgDirect, from, to, content, extAttrs, type, msgTime, msgId);
    }

    @Override
    public EMMessage buildVoiceMessage(int msgDirect, String from, String to, String remoteUrl, String localPath, String fileName, int len, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        return createVoiceMessage(msgDirect, from, to, remoteUrl, localPath, fileName, len, type, msgTime, msgId, extAttrs);
    }

    @Override
    public EMMessage buildVideoMessage(int dir, String from, String to, String remoteUrl, String localPath, String localUrl, String thumbPath, int len, int size, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        return createVideoMessage(dir, from, to, remoteUrl, localPath, localUrl, thumbPath, len, size, type, msgTime, msgId, extAttrs);
    }

    @Override
    public EMMessage buildFileMessage(int dir, String from, String to, String remoteUrl, String localPath, String fileName, String msgId, long msgTime, ChatType type, String screct, JsonElement extAttrs) {
        return createFileMessage(dir, from, to, remoteUrl, localPath, fileName, msgId, msgTime, type, screct, extAttrs);
    }

    @Override
    public EMMessage buildImageMessage(int msgDirect, String from, String to, String remoteUrl, String localPath, String localUrl, String thumbUrl, ChatType type, long msgTime, String msgId, Size size, JsonElement extAttrs) {
        return createImageMessage(msgDirect, from, to, remoteUrl, localPath, localUrl, thumbUrl, type, msgTime, msgId, size, extAttrs);
    }

    public EMMessage createTextMessage(int msgDirect, String from, String to, String content, JsonElement extAttrs, ChatType type, long msgTime, String msgId) {
        EMMessage message = createMessage(msgDirect, Type.TXT, from, to, type, msgTime, msgId, extAttrs);
        message.addBody(new EMTextMessageBody(content));
        return message;
    }

    public EMMessage createVoiceMessage(int msgDirect, String from, String to, String remoteUrl, String localPath, String fileName, int len, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        EMMessage message = createMessage(msgDirect, Type.VOICE, from, to, type, msgTime, msgId, extAttrs);
        // The body points at the local cache path the adapter built, with len as its duration; the
        // remote URL is the download location, and fileName keeps the body's original name.
        EMVoiceMessageBody body = new EMVoiceMessageBody(new File(localPath), len);
        body.setRemoteUrl(remoteUrl);
        body.setFileName(fileName);
        message.addBody(body);
        return message;
    }

    /**
     * From the adapter, remoteUrl receives the body's original file name and localUrl the download
     * URL, which is why they are set as the file name and the remote URL respectively; localPath
     * is the expected cached file in the image folder.
     */
    public EMMessage createImageMessage(int msgDirect, String from, String to, String remoteUrl, String localPath, String localUrl, String thumbUrl, ChatType type, long msgTime, String msgId, Size size, JsonElement extAttrs) {
        EMMessage message = createMessage(msgDirect, Type.IMAGE, from, to, type, msgTime, msgId, extAttrs);
        EMImageMessageBody body = new EMImageMessageBody(new File(localPath));
        body.setThumbnailUrl(thumbUrl);
        body.setFileName(remoteUrl);
        body.setRemoteUrl(localUrl);
        // ReflectUtils writes width and height into the body by field name; a null size or any
        // failure leaves them at the body's defaults, and nothing is logged.
        try {
            ReflectUtils.swapField(body, "width", size.getWidth());
            ReflectUtils.swapField(body, "height", size.getHeight());
        } catch (Exception e) {
        }
        body.setSendOriginalImage(false);
        message.addBody(body);
        return message;
    }

    public EMMessage createLocationMessage(int dir, String from, String to, String addr, double latitude, double longitude, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        EMMessage message = createMessage(dir, Type.LOCATION, from, to, type, msgTime, msgId, extAttrs);
        message.addBody(new EMLocationMessageBody(addr, latitude, longitude));
        return message;
    }

    public EMMessage createVideoMessage(int dir, String from, String to, String remoteUrl, String localPath, String localUrl, String thumbPath, int len, int size, ChatType type, long msgTime, String msgId, JsonElement extAttrs) {
        EMMessage message = createMessage(dir, Type.VIDEO, from, to, type, msgTime, msgId, extAttrs);
        // The local thumbnail path is the video's local path with "-thumb" appended, while
        // thumbPath holds a URL and is set as the remote thumbnail; len is the duration and size
        // the file length passed by the adapter.
        EMVideoMessageBody body = new EMVideoMessageBody(localPath, localPath + "-thumb", len, size);
        body.setRemoteUrl(localUrl);
        body.setThumbnailUrl(thumbPath);
        body.setFileName(remoteUrl);
        message.addBody(body);
        return message;
    }

    /**
     * The adapter passes the download URL, the cut-down path in the SDK file folder as localPath,
     * and the body's original file name as fileName. The body's File is built from that file name,
     * and localPath is then set as its local URL; screct is stored as the body secret.
     */
    public EMMessage createFileMessage(int dir, String from, String to, String remoteUrl, String localPath, String fileName, String msgId, long msgTime, ChatType type, String screct, JsonElement extAttrs) {
        EMMessage message = createMessage(dir, Type.FILE, from, to, type, msgTime, msgId, extAttrs);
        EMNormalFileMessageBody body = new EMNormalFileMessageBody(new File(fileName));
        body.setRemoteUrl(remoteUrl);
        body.setLocalUrl(localPath);
        body.setFileName(fileName);
        body.setSecret(screct);
        message.addBody(body);
        return message;
    }

    // dir 1 creates a received message, anything else a sent one; ext attributes are copied onto the message
    private EMMessage createMessage(int dir, Type type, String from, String to, ChatType chatType, long msgTime, String msgId, JsonElement extAttrs) {
        EMMessage message;
        if (dir == 1) {
            message = EMMessage.createReceiveMessage(type);
        } else {
            message = EMMessage.createSendMessage(type);
        }
        message.setFrom(from);
        message.setTo(to);
        message.setChatType(chatType);
        message.setMsgTime(msgTime);
        message.setMsgId(msgId);
        // extAttrs is turned back into text and reparsed with org.json so each value arrives
        // typed. A null extAttrs, or text that is not a JSON object, throws; the error is printed
        // and the message is returned without attributes.
        try {
            JSONObject attrJson = new JSONObject(extAttrs.toString());
            Iterator<String> keys = attrJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null values, and any type not tested below, match no branch and are not
                // copied.
                Object value = attrJson.get(key);
                if (value instanceof JSONObject) {
                    message.setAttribute(key, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    message.setAttribute(key, (JSONArray) value);
                } else if (value instanceof String) {
                    message.setAttribute(key, (String) value);
                } else if (value instanceof Number) {
                    try {
                        // Integer and Long numbers are copied as int and long; other numbers,
                        // such as decimals, are copied as their string form.
                        if (value instanceof Integer) {
                            message.setAttribute(key, ((Integer) value).intValue());
                        } else if (value instanceof Long) {
                            message.setAttribute(key, ((Long) value).longValue());
                        } else {
                            message.setAttribute(key, value.toString());
                        }
                    } catch (Exception e) {
                    }
                } else if (value instanceof Boolean) {
                    message.setAttribute(key, ((Boolean) value).booleanValue());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return message;
    }
}
