package com.talnodex.util;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.CustomerConversation;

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
