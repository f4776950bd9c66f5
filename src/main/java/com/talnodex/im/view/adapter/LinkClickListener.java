/*
 * Click handler for a link message. It hands the click to VdsAgent first, then passes its LinkBean
 * to LinkOpener.openLink with the ChatAdapter's activity.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.dao.LinkBean;
import com.talnodex.im.LinkOpener;

class LinkClickListener implements View.OnClickListener {
        final ChatAdapter owner;
        final LinkBean link;

        LinkClickListener(ChatAdapter owner, LinkBean link) {
            this.owner = owner;
            this.link = link;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            LinkOpener.openLink(owner.activity, link);
        }
    }
