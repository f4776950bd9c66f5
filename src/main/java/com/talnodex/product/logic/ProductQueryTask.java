/*
 * Callable that converts a raw product list into display entities through the data manager's
 * buildProductList, moving the manager's shared page index on by one each time it runs.
 */
package com.talnodex.product.logic;

import com.talnodex.product.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ProductQueryTask implements Callable {
    final ProductListDataManager presenter;
    final ArrayList products;

    ProductQueryTask(ProductListDataManager presenter, ArrayList products) {
        this.presenter = presenter;
        this.products = products;
    }

    @Override
    public Object call() {
        return loadProducts();
    }

    public List<ProductEntity> loadProducts() {
        // The counter moves before the build, so it has already advanced even if buildProductList
        // throws.
        presenter.pageIndex++;
        return presenter.buildProductList(products);
    }
}
