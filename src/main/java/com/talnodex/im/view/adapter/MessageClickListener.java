/*
 * Click handler that hands the click to VdsAgent and then passes the message and its row holder to
 * ChatAdapter.openContactInfo.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;

class MessageClickListener implements View.OnClickListener {
        final ChatAdapter owner;
        final EMMessage message;
        final MessageViewHolder holder;

        /**
         * The message and holder are captured when the row is bound, so this listener keeps
         * pointing at that row's message until it is replaced.
         */
        MessageClickListener(ChatAdapter owner, EMMessage message, MessageViewHolder holder) {
            this.owner = owner;
            this.message = message;
            this.holder = holder;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            owner.openContactInfo(message, holder);
        }
    }
