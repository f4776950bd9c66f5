package com.talnodex.im.model.manager.message.interfaces;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.talnodex.im.net.entity.Size;
import com.hyphenate.chat.EMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds one chat entity per message kind from fields already pulled out of a received or sent
 * record, one method per message kind.
 */
public interface MessageBuilderInterface<Entity> {

    /**
     * Direction values are stored as plain ints; the IntDef below only checks them at compile
     * time.
     */
    int DIRECTION_SEND = 0;
    int DIRECTION_RECIEVE = 1;
    /**
     * Source retention means the annotation is gone after compilation, so nothing checks the
     * direction at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIRECTION_RECIEVE, DIRECTION_SEND})
    @interface MessageBuilderDirtection{}

    /**
     * 构建文本消息
     */
    @Nullable
    Entity buildTextMessage(@MessageBuilderDirtection int direction, String from, String to, String content,
                            JsonElement extAttrs, EMMessage.ChatType chatType, long msgTime, String msgId);

    /**
     * A location message with its address text and coordinates.
     */
    @Nullable
    Entity buildLocationMessage(@MessageBuilderDirtection int direction, String from, String to, String addr,
                                double latitude, double longitude, EMMessage.ChatType chatType, long msgTime,
                                String msgId, JsonElement extAttrs);

    /**
     * A voice message: remote url, local path, file name and length in seconds.
     */
    @Nullable
    Entity buildVoiceMessage(@MessageBuilderDirtection int direction, String from, String to, String remoteUrl,
                             String localPath, String fileName, int len, EMMessage.ChatType chatType, long msgTime,
                             String msgId, JsonElement extAttrs);

    /**
     * A video message with its thumbnail, length and size.
     */
    @Nullable
    Entity buildVideoMessage(@MessageBuilderDirtection int direction, String from, String to, String remoteUrl,
                             String localPath, String localUrl, String thumbPath, int len, int size,
                             EMMessage.ChatType chatType, long msgTime, String msgId, JsonElement extAttrs);

    /**
     * A file message with its secret.
     */
    @Nullable
    Entity buildFileMessage(@MessageBuilderDirtection int direction, String from, String to, String remoteUrl,
                            String localPath, String fileName, String msgId, long msgTime,
                            EMMessage.ChatType chatType, String secret, JsonElement extAttrs);

    /**
     * An image message with its thumbnail and width and height.
     */
    @Nullable
    Entity buildImageMessage(@MessageBuilderDirtection int direction, String from, String to, String remoteUrl,
                             String localPath, String localUrl, String thumbUrl, EMMessage.ChatType chatType,
                             long msgTime, String msgId, Size size, JsonElement extAttrs);

}
