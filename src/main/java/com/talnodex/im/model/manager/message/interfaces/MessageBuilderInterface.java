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
 * record. Overloads differ only by parameter list, so callers pick the kind by which fields they
 * pass.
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
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, @NonNull JsonElement msg,
                        EMMessage.ChatType chatType, long timestamp, String groupId);

    /**
     * Overload taking a url, secret and length, with the extension JSON passed through as given.
     */
    @Nullable
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, @NonNull String url,
                        @NonNull String secret, int length, EMMessage.ChatType chatType,
                        long timestamp, String groupId, JsonElement ext);


    /**
     * Overload taking coordinates and an address text; unlike the others it has no group id.
     */
    @Nullable
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, double lat, double lng,
                        EMMessage.ChatType chatType, long timestamp, String addr, JsonElement ext);


    /**
     * Overload with file name and a required size, for bodies that carry width and height.
     */
    @Nullable
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, String videoUrl, String videoSecret,
                        @NonNull String filename,
                        EMMessage.ChatType chatType, long timestamp, String groupId,
                        @NonNull Size size, JsonElement ext);


    /**
     * Overload with a thumbnail and separate width and length ints instead of a Size.
     */
    @Nullable
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, String videoUrl, String videoSecret,
                        String thumb, int width, int length, EMMessage.ChatType chatType,
                        long timestamp, String groupId, JsonElement ext);


    /**
     * Overload with a long file length and no timestamp.
     */
    @Nullable
    Entity buildMessage(@MessageBuilderDirtection int direction, @NonNull String msgId,
                        @NonNull String from, @NonNull String to, String videoUrl, String videoSecret,
                        String fileName, long file_length, EMMessage.ChatType chatType, String groupId,
                        JsonElement ext);

}
