/*
 * Copies the keyword stored on a tapped tag view, under tag key R.id.data, into the search field;
 * this listener itself starts no search.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class SearchTagClickListener implements View.OnClickListener {

    final IMSearchActivity activity;

    SearchTagClickListener(IMSearchActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String keyword = (String) v.getTag(R.id.data);
        activity.keywordEditText.setText(keyword);
    }
}
