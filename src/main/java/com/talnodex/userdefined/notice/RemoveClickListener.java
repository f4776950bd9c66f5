/*
 * Removes an attachment from the preview adapter's list and refreshes the list. The clicked view's
 * tag must hold the row's Integer position within the list. The int cast makes the call use
 * List.remove(int), so the item is removed by index.
 */
package com.talnodex.userdefined.notice;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RemoveClickListener implements View.OnClickListener {
    final PreviewAttachmentAdapter adapter;

    RemoveClickListener(PreviewAttachmentAdapter attachmentAdapter) {
        this.adapter = attachmentAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int index = (int) v.getTag();
        adapter.attachments.remove(index);
        adapter.notifyDataSetChanged();
    }
}
