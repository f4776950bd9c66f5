/*
 * Stores a product sync response and picks the outcome message; ProductSyncCallback runs it
 * through the repository's runInTransaction. A successful response writes each returned product
 * with saveOrReplace, records the response's last update time as the new sync point and yields
 * what 123. Any other response writes nothing and yields what 125.
 */
package com.talnodex.product.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;

import java.util.List;
import java.util.concurrent.Callable;

class ProductSaveTask implements Callable {
    final ProductSyncPresenter presenter;
    private ResponseResult<List<com.talnodex.db.entity.ProductEntity>> response;

    @Override
    public Object call() {
        return saveProducts();
    }


    public ProductSaveTask(ProductSyncPresenter presenter, ResponseResult<List<com.talnodex.db.entity.ProductEntity>> response) {
        this.presenter = presenter;
        this.response = response;
    }

    public Message saveProducts() {
        Message msg = new Message();
        if (response.isSuccess()) {
            List<com.talnodex.db.entity.ProductEntity> products = response.getConvertedData();
            for (com.talnodex.db.entity.ProductEntity product : products) {
                presenter.productDao.saveOrReplace(product);
            }
            // The sync point is saved only after every product is written, inside the same
            // transaction run.
            presenter.saveSyncRecord("" + response.getLastUpdateTime());
            msg.what = 123;
        } else {
            msg.what = 125;
        }
        return msg;
    }
}
