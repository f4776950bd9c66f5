/*
 * Callable that looks up one product through the data manager's getProductById, so the lookup can
 * be handed to a task runner; call returns that product.
 */
package com.talnodex.product.logic;

import com.talnodex.product.entity.ProductEntity;

import java.util.concurrent.Callable;

class ProductLoadTask implements Callable {
    final ProductListDataManager presenter;
    final String code;

    ProductLoadTask(ProductListDataManager presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public Object call() {
        return loadProduct();
    }

    public ProductEntity loadProduct() {
        return presenter.getProductById(code);
    }
}
