/*
 * Receives the product sync reply for ProductSyncPresenter. onSuccess runs a ProductSaveTask
 * through the repository's runInTransaction and sends the message it returns to the presenter's
 * handler: 123 when saved, 125 when the result was unsuccessful. onFailure sends 124 instead.
 */
package com.talnodex.product.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

import java.util.List;

class ProductSyncCallback extends ResultResponseHandler<List<com.talnodex.db.entity.ProductEntity>> {
    final ProductSyncPresenter presenter;

    ProductSyncCallback(ProductSyncPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ResponseResult<List<com.talnodex.db.entity.ProductEntity>> o, String s) {
        handleSuccess((ResponseResult) o, s);
    }

    protected void handleSuccess(ResponseResult<List<com.talnodex.db.entity.ProductEntity>> response, String s) {
        Message message = (Message) presenter.productDao.runInTransaction(
                new ProductSaveTask(presenter, response)
        );
        presenter.mHandler.sendMessage(message);
    }

    @Override
    protected void onFailure(int i, boolean b, String s) {
        Message msg = new Message();
        msg.what = 124;
        presenter.mHandler.sendMessage(msg);
    }
}
