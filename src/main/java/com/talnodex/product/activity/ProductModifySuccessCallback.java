/*
 * When the success dialog after modifying a product is confirmed, logs the product id and hands it
 * back to the caller as the "id" extra with RESULT_OK. It then closes the add screen.
 */
package com.talnodex.product.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.log.Logger;

class ProductModifySuccessCallback implements DialogCallback {
    final ProductAddActivity activity;
    final String modifiedId;

    ProductModifySuccessCallback(ProductAddActivity activity, String modifiedId) {
        this.activity = activity;
        this.modifiedId = modifiedId;
    }

    @Override
    public void onConfirm() {
        Logger.debug("ProductAddActivity", "MODIFY_PRODUCT_SUCCESS-->>productId:" + modifiedId);
        Intent msg = new Intent();
        msg.putExtra("id", modifiedId);
        activity.setResult(Activity.RESULT_OK, msg);
        activity.finish();
    }
}
