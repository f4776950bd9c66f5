/*
 * Click handler that opens IMCustomMessageDetailActivity from the ChatAdapter's activity. The
 * three strings captured at construction go along as intent extras.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.IMCustomMessageDetailActivity;

class CustomMessageDetailClickListener implements View.OnClickListener {
        final ChatAdapter owner;
        final String dataType;
        final String functionType;
        final String requestContent;

        CustomMessageDetailClickListener(ChatAdapter owner, String dataType, String functionType, String requestContent) {
            this.owner = owner;
            this.dataType = dataType;
            this.functionType = functionType;
            this.requestContent = requestContent;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(owner.activity, IMCustomMessageDetailActivity.class);
            // The extra keys are the contract with the detail screen, so renaming one means the
            // receiver has to read the new name.
            intent.putExtra("dataType", dataType);
            intent.putExtra("functionType", functionType);
            // requestContent travels under the shorter key reqContent, not under its field name.
            intent.putExtra("reqContent", requestContent);
            owner.activity.startActivity(intent);
        }
    }
