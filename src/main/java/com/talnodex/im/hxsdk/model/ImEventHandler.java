package com.talnodex.im.hxsdk.model;

import com.hyphenate.chat.EMMessage;

/**
 * Told by the message notifier about every new message it is given.
 */
public interface ImEventHandler {

    void onNewMessage(EMMessage message);
}
