/*
 * Opens the message behind a tapped row of the group files list. The position goes through the
 * file adapter's getSectionItem to reach an EMMessage. Images go to openImage and files go to
 * openFile. Other messages go to openLink only when MessageUtils reports a link attribute;
 * anything else is ignored.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.utils.MessageUtils;
import com.hyphenate.chat.EMMessage;

class GroupSettingItemClickListener implements AdapterView.OnItemClickListener {
	final GroupSettingFileActivity activity;

	GroupSettingItemClickListener(GroupSettingFileActivity activity) {
		this.activity = activity;
	}

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        EMMessage message = activity.fileAdapter.getSectionItem(position).getMessage();
        if (message.getType() == EMMessage.Type.IMAGE) {
            activity.openImage(message);
        } else if (message.getType() == EMMessage.Type.FILE) {
            activity.openFile(message);
        } else if (MessageUtils.hasLinkAttribute(message)) {
            activity.openLink(message);
        }
    }
}
