/*
 * Confirm handler for the dialog shown after a product class operation. Only when the operation
 * succeeded does it return RESULT_OK with the isDeleted flag and close the screen; on failure the
 * screen stays open.
 */
package com.talnodex.product.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;

class ProductEditClassDeleteCallback implements DialogCallback {
    final ProductEditClassActivity activity;
    final boolean success;
    final boolean deleted;

    ProductEditClassDeleteCallback(ProductEditClassActivity activity, boolean success, boolean deleted) {
        this.activity = activity;
        this.success = success;
        this.deleted = deleted;
    }

    @Override
    public void onConfirm() {
        if(success){
            Intent data = new Intent();
            data.putExtra("isDeleted", deleted);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
