/*
 * Chat list pseudo-conversation built from only a display name, reporting a fixed drawable icon
 * and a fixed localized string as its message.
 */
package com.talnodex.im.model.dao;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.HecomConversation;

public class InviteConversation extends HecomConversation {
	public InviteConversation (String name) {
		super(name);
	}

	public int getIconResId () {
		return R.drawable.communicate_invite;
	}

	public String getMsg () {
		return StringResources.getString(R.string.yigerentaigudan_kuaiquzhao);
	}
}
