/*
 * Asks the user to confirm a resend by opening the AlertDialog activity with a message text, a
 * title, a cancel option and the message id. Each supported message type uses its own request
 * code, so the result can be matched to that type.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.AlertDialog;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
    final EMMessage message;
    final ChatMessageAdapter adapter;

    ResendClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent resendIntent = new Intent(adapter.activity, AlertDialog.class);
        resendIntent.putExtra("msg", adapter.activity.getString(R.string.confirm_resend));
        resendIntent.putExtra("title", adapter.activity.getString(R.string.resend));
        resendIntent.putExtra("cancel", true);
        resendIntent.putExtra("msgId", message.getMsgId());
        // request code depends on the message type
        if (message.getType() == EMMessage.Type.TXT) {
            adapter.activity.startActivityForResult(resendIntent, 5);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            adapter.activity.startActivityForResult(resendIntent, 6);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.startActivityForResult(resendIntent, 7);
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            adapter.activity.startActivityForResult(resendIntent, 8);
        } else if (message.getType() == EMMessage.Type.FILE) {
            adapter.activity.startActivityForResult(resendIntent, 10);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            // Other message types fall through and start no dialog.
            adapter.activity.startActivityForResult(resendIntent, 14);
        }
    }
}
