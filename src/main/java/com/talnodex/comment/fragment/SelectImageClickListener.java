/*
 * Click handler for the add-image control. It reports the click to VdsAgent, writes a debug log
 * line, and then asks the input fragment to open its image selector.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.log.Logger;

class SelectImageClickListener implements View.OnClickListener {

    final InputFragment fragment;

    SelectImageClickListener(InputFragment parent) {
        fragment = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Logger.debug("", "messi---> selectImg");
        fragment.openImageSelector();
    }
}
