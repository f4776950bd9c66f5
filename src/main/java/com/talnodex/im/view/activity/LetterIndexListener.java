/*
 * Scrolls the friend list when a side-bar entry is chosen. The marker entry jumps to the first
 * row. Any other letter jumps to its section's first row, and nothing happens when no row has that
 * letter.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.talnodex.widget.SideBarListener;

class LetterIndexListener implements SideBarListener {
	final IMFriendSelectActivity activity;

	LetterIndexListener(IMFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSelected(String s) {
		if (s.equals("\u2191")) {
			Log.i("IM", "scroll to top");
			activity.friendListView.setSelection(0);
		} else {
			int position = activity.adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				activity.friendListView.setSelection(position);
			}
		}
	}
}
