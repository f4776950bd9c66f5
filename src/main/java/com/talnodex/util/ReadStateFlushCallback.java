/*
 * When the call it is attached to succeeds, saves the message's read state with a GroupMsgStateDao
 * created from the stored context each time.
 */
package com.talnodex.util;

import android.content.Context;

import com.talnodex.im.model.dao.GroupMsgState;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

final class ReadStateFlushCallback implements EMCallBack {
    final Context context;
    final EMMessage message;

    ReadStateFlushCallback(Context context1, EMMessage emmessage) {
    	context = context1;
    	message = emmessage;
    }

    /**
     * An error leaves the stored read state unchanged, and this class does not retry.
     */
    public void onError(int i, String s) {
    }

    public void onProgress(int i, String s) {
    }

    public void onSuccess() {
    	(new GroupMsgState.GroupMsgStateDao(context)).saveReadState(message);
    }
}
