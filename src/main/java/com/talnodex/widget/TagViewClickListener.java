/*
 * Click handler bound to one tag's position. It reports the click to VdsAgent, then passes the
 * fixed position to the layout's itemClickListener if one is set. Each tag view needs its own
 * instance, since the position is captured at construction.
 */
package com.talnodex.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagViewClickListener implements View.OnClickListener {

    final TagCloudLayout layout;

    final int position;

    TagViewClickListener(TagCloudLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(layout.itemClickListener != null) {
            layout.itemClickListener.onPositionChanged(position);
        }
    }
}
