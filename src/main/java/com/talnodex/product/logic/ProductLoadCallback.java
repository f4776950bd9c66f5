/*
 * Handles the server reply for one product code. A successful result is stored through the data
 * manager's repository with saveOrReplace before the manager's handler gets message 3, carrying
 * what getProductById(code) returns at that moment.
 */
package com.talnodex.product.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProductEntity;

class ProductLoadCallback extends ResultResponseHandler<ProductEntity> {
    final ProductListDataManager presenter;
    final String code;

    ProductLoadCallback(ProductListDataManager presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    protected void onSuccess(ResponseResult<ProductEntity> data, String s) {
        handleResult((ResponseResult) data, s);
    }

    protected void handleResult(ResponseResult<ProductEntity> response, String s) {
        if (response.isSuccess()) {
            presenter.productDao.saveOrReplace(response.getConvertedData());
        }

        // Always report the locally stored product, whether or not the refresh succeeded
        Message msg = presenter.mHandler.obtainMessage(3, presenter.getProductById(code));
        msg.sendToTarget();
    }

    @Override
    protected void onFailure(int i, boolean b, String s) {
        // A failed request takes the same path as an unsuccessful result: nothing is stored, and
        // the message carries the product as it stands locally.
        Message msg = presenter.mHandler.obtainMessage(3, presenter.getProductById(code));
        msg.sendToTarget();
    }
}
