/*
 * Callback through which SortMessagesTask reports sorted messages, an error text or a
 * cancellation.
 */
package com.talnodex.im.view;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface SortMessagesCallback {
    void onComplete(List<EMMessage> messages);

    void onError(String error);

    void onCancel();

}
