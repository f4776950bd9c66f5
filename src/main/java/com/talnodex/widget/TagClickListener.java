/*
 * Passes a click on a tag view to the owning MultipleTextView's listener, if one is set, with the
 * index stored as the clicked view's tag, which must be an integer.
 */
package com.talnodex.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagClickListener implements View.OnClickListener {

    final MultipleTextView view;

    TagClickListener(MultipleTextView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (view.listener != null) {
            view.listener.onTagClick(v, (int) v.getTag());
        }
    }
}
