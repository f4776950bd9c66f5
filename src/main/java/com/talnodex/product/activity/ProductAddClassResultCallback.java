/*
 * Dialog callback used after adding a product class. On confirm, a successful add returns an "add"
 * flag to the caller and closes the screen, while a failed add leaves the screen open.
 */
package com.talnodex.product.activity;

import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;

class ProductAddClassResultCallback implements DialogCallback {
    final ProductAddClassActivity activity;
    final boolean addResult;

    ProductAddClassResultCallback(ProductAddClassActivity activity, boolean addResult) {
        this.activity = activity;
        this.addResult = addResult;
    }

    @Override
    public void onConfirm() {
        if(addResult){
            Intent data = new Intent();
            data.putExtra("add", true) ;
            // ProductTypeSelectActivity launches this screen with request code 2 and reloads its
            // type tree when the "add" extra comes back true.
            activity.setResult(2, data);
            activity.finish();
        }
    }
}
