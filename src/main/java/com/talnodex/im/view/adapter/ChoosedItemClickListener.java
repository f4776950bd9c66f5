/*
 * Forwards a tap on a name in ChoosedItemAdapter to that adapter's ItemSelectListener, with the
 * position captured at bind time, after first passing the click to VdsAgent.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoosedItemClickListener implements View.OnClickListener {
    /** Click target. **/
    final int position;
    final ChoosedItemAdapter owner;

    ChoosedItemClickListener(ChoosedItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Read at click time, so a listener set after binding still receives taps.
        if (this.owner.listener != null) {
            this.owner.listener.onItemSelected(this.position);
        }
    }
}
