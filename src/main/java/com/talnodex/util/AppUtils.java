package com.talnodex.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * App facts and small conversions: the installed versionName, the network check, and the IM
 * conversation type of a chat type.
 */
public class AppUtils {

	/**
	 * The app's versionName, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Same as {@link DateFormatHelper#isNetworkAvailable(Context)}.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return DateFormatHelper.isNetworkAvailable(context);
	}

	/**
	 * A one-to-one chat is a Chat conversation; group chats and chat rooms are GroupChat ones.
	 */
	public static EMConversation.EMConversationType toConversationType(EMMessage.ChatType chatType) {
		return chatType == EMMessage.ChatType.Chat
				? EMConversation.EMConversationType.Chat
				: EMConversation.EMConversationType.GroupChat;
	}
}
