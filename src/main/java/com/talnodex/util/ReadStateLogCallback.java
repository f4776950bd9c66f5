/*
 * Success handler that saves the held message's read state. It builds GroupMsgStateDao from the
 * SOSApplication instance, so no Context is needed at construction.
 */
package com.talnodex.util;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.GroupMsgState;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

final class ReadStateLogCallback implements EMCallBack
{
	final EMMessage message;

	ReadStateLogCallback(EMMessage emmessage) {
		message = emmessage;
	}

	/**
	 * Error codes and messages are discarded.
	 */
	public void onError(int i, String s)
	{
	}

	public void onProgress(int i, String s)
	{
	}

	public void onSuccess() {
		(new GroupMsgState.GroupMsgStateDao(SOSApplication.getInstance())).saveReadState(message);
	}
	
}
