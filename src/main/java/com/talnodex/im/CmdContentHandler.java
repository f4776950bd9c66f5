package com.talnodex.im;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;

/**
 * Handles the content of a "mobile office" cmd message (type 15): the content is a pushed work
 * card, handed to CardManager, which stores it and tells the work-message screens as it does
 * for the other pushed cards.
 */
public class CmdContentHandler {

    /**
     * id and type are the cmd message's attributes; empty content is ignored.
     */
    public static void handle(Context context, String id, String type, String content) {
        Logger.debug("CmdContentHandler", "cmd " + type + " (" + id + ")");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CardManager.processCardAsync(content);
    }
}
