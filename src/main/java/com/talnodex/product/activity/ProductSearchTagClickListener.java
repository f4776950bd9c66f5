/*
 * Click handler for search tags: each tag view carries its keyword under R.id.data. A non-empty
 * keyword is passed to the search screen's onTextChanged as if it had been typed.
 */
package com.talnodex.product.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ProductSearchTagClickListener implements View.OnClickListener {
    final ProductSearchActivity activity;

    ProductSearchTagClickListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String keyword = (String) v.getTag(R.id.data);
        // A tag without a keyword is ignored after the click has been reported to the GrowingIO
        // agent.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        activity.onTextChanged(keyword);
    }
}
