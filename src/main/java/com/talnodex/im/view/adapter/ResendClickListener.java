/*
 * Click handler for a resend button. It opens the AlertDialog activity to confirm, passing the
 * message id and text from string resources. The request code is chosen by message type and comes
 * back with the result in the activity's onActivityResult.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.AlertDialog;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
        final ChatAdapter owner;
        final EMMessage message;

        ResendClickListener(ChatAdapter owner, EMMessage message) {
            this.owner = owner;
            this.message = message;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The confirmation is its own activity, started for a result, rather than a dialog
            // object.
            Intent intent = new Intent(owner.activity, AlertDialog.class);
            intent.putExtra("msg", owner.activity.getString(R.string.confirm_resend));
            intent.putExtra("title", owner.activity.getString(R.string.resend));
            intent.putExtra("titleIsCancel", true);
            intent.putExtra("cancel", true);
            // The message id travels with the request so the result side can find the message to
            // resend.
            intent.putExtra("msgId", message.getMsgId());
            // Codes: TXT 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10, VIDEO 14. Any other type starts
            // nothing, so the click has no visible effect. The codes must stay in step with
            // whatever reads them when the result arrives.
            if (message.getType() == EMMessage.Type.TXT)
                owner.activity.startActivityForResult(intent, 5);
            else if (message.getType() == EMMessage.Type.VOICE)
                owner.activity.startActivityForResult(intent, 6);
            else if (message.getType() == EMMessage.Type.IMAGE)
                owner.activity.startActivityForResult(intent, 7);
            else if (message.getType() == EMMessage.Type.LOCATION)
                owner.activity.startActivityForResult(intent, 8);
            else if (message.getType() == EMMessage.Type.FILE)
                owner.activity.startActivityForResult(intent, 10);
            else if (message.getType() == EMMessage.Type.VIDEO)
                owner.activity.startActivityForResult(intent, 14);
        }
    }
