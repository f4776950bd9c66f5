/*
 * Removes an attachment row when its delete button is clicked: the row index stored in the
 * button's tag picks which entry of the adapter's attachments list to drop, and then the list is
 * redrawn.
 */
package com.talnodex.userdefined.notice;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 删除附件
 *
 */
class AttachmentDeleteListener implements View.OnClickListener {
    final DetailAttachmentAdapter adapter;

    AttachmentDeleteListener(DetailAttachmentAdapter attachmentAdapter) {
        adapter = attachmentAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tag is the position that DetailAttachmentAdapter.getView set on the last bind, so it
        // matches the row currently on screen.
        int i = ((Integer) view.getTag()).intValue();
        adapter.attachments.remove(i);
        adapter.notifyDataSetChanged();
    }
}
