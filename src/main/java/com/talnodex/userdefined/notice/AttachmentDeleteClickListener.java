package com.talnodex.userdefined.notice;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Removes the tapped attachment and asks the activity to redraw the list.
 */
class AttachmentDeleteClickListener implements View.OnClickListener {

    final SendAttachmentAdapter adapter;

    AttachmentDeleteClickListener(SendAttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        // The tag is the row index stored while binding; a button that was never bound would not
        // carry one.
        int position = (Integer) v.getTag();

        adapter.attachments.remove(position);
        adapter.activity.refreshAttachmentList();
    }
}
