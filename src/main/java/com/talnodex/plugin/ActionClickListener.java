/*
 * Click listener that first passes the click to VdsAgent.onClick and then makes the held
 * PluginActivity load the stored message string through loadUrl.
 */
package com.talnodex.plugin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ActionClickListener implements View.OnClickListener {
    final PluginActivity activity;
    final String message;

    ActionClickListener(PluginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The message is handed to loadUrl exactly as it was given to the constructor.
        activity.loadUrl(message);
    }
}
