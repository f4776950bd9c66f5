/*
 * Chat message helpers: one tells whether a message predates the last recorded sync, the other
 * finds the chat partner's id.
 */
package com.talnodex.im.utils;

import android.content.Context;

import com.talnodex.data.UserInfo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;

public class InputStateUtils {

	public static boolean isMessageSynced(Context context, EMMessage message) {
		boolean result = false;
		if (message != null) {
			// The default is the current time, so without a stored value any message older than
			// this call counts as synced.
			long imSyncTime = ImPreferenceSaver.get(context, "im_sync_success_time", Long.valueOf(System.currentTimeMillis())).longValue();
			if(message.getMsgTime() < imSyncTime){
				result = true;
			}
		}
		return result;
	}

	
	public static String getChatTargetId(EMMessage message) {
		String toChatUsername = "";
		if (message == null) {
			return toChatUsername;
		}

		toChatUsername = message.getTo();

		//单聊中接收方是自己时，取发送方
		if (message.getChatType() == ChatType.Chat) {
			if (UserInfo.getUserInfo().getImLoginId().equals(toChatUsername)) {
				toChatUsername = message.getFrom();
			}
		}

		return toChatUsername;
	}
}
