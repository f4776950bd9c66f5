/*
 * Copies the text stored in the tapped view's R.id.data tag into the activity's search box, after
 * VdsAgent records the click. The tag must be a String, or the cast throws.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class TagTextClickListener implements View.OnClickListener {
    final AbstractSearchActivity activity;

    TagTextClickListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String tag = (String) v.getTag(R.id.data);
        activity.searchEdit.setText(tag);
    }
}
