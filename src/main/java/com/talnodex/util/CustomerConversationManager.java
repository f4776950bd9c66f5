package com.talnodex.util;

import android.content.Context;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.waiqin.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The customer conversations of the IM list, keyed by customer code. They are held by the
 * application (SOSApplication.getCustomerConversations) for the life of the process; the tree
 * holds no table for them, so a new process starts with none.
 */
public class CustomerConversationManager {

	/**
	 * The conversations a new process starts with: none.
	 */
	public static Map<String, CustomerConversation> loadCustomerConversations(Context context) {
		return new LinkedHashMap<>();
	}

	/**
	 * Adds the conversation, replacing the one of the same customer.
	 */
	public static void addConversation(Context context, CustomerConversation conversation) {
		SOSApplication.getInstance().getCustomerConversations().put(conversation.getCustomerCode(), conversation);
	}

	/**
	 * Brings the customer's conversation up to date with a new or changed record: its time
	 * becomes the record's; a read record (the user's own, or one seen in the open chat) clears
	 * the unread count, an unread one from someone else adds one. Customers without a
	 * conversation (not followed) are left alone.
	 */
	public static void updateConversation(IMCustomerConversation operate) {
		if (operate == null || operate.getCustomerCode() == null) {
			return;
		}
		CustomerConversation conversation = SOSApplication.getInstance().getCustomerConversations().get(operate.getCustomerCode());
		if (conversation == null) {
			return;
		}
		conversation.setOperateTime(operate.getCreateon());
		if (operate.isRead() || operate.isSelf()) {
			conversation.setUnReadMsgCount(0);
		} else {
			conversation.addUnReadMsgCount(1);
		}
	}

	/**
	 * A record that arrived while its customer chat is open: stored as read, and the
	 * conversation has nothing unread.
	 */
	public static void markConversationRead(IMCustomerConversation operate) {
		operate.setIsRead(true);
		operate.save();
		CustomerConversation conversation = SOSApplication.getInstance().getCustomerConversations().get(operate.getCustomerCode());
		if (conversation != null) {
			conversation.setUnReadMsgCount(0);
		}
	}

	/**
	 * The label of a record's operation type in the conversation digest: the schedule type (1-4)
	 * or "message" for a memo (-1) in brackets, "work" for the other work cards.
	 */
	public static String getOperateTypeLabel(String type) {
		int kind = ScheduleViewHelper.toTypeNumber(type);
		if (kind != 0) {
			return "[" + ScheduleViewHelper.getTypeLabel(type, 0) + "]";
		} else if ("-1".equals(type)) {
			return "[" + StringResources.getString(R.string.xinxi) + "]";
		}
		return "[" + StringResources.getString(R.string.gongzuo) + "]";
	}

	/**
	 * Loads the customer conversations into the application off the calling thread (called after
	 * the customer sync); conversations already held are kept.
	 */
	public static void loadConversationsAsync(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SOSApplication.getInstance().getCustomerConversations();
			}
		}).start();
	}
}
