/*
 * Click handler for product tags on the product list. It reads the string stored under R.id.data
 * on the clicked view and, when it is non-empty, opens that product's detail page.
 */
package com.talnodex.product.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ProductTagClickListener implements View.OnClickListener {
    final ProductActivity activity;

    ProductTagClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String tag = (String) v.getTag(R.id.data);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        activity.openProductDetail(tag);
    }
}
