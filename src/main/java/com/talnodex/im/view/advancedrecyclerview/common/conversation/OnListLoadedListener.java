/*
 * Callback that ConversationList.load calls after it has rebuilt its rows.
 */
package com.talnodex.im.view.advancedrecyclerview.common.conversation;

public interface OnListLoadedListener {
    void onLoaded();
}
