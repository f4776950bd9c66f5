/*
 * Callable that ProductListDataManager.loadProducts submits to executeWithMessage with code 1;
 * when called it returns one page of display products for the given category ids through
 * buildProductList.
 */
package com.talnodex.product.logic;

import com.talnodex.product.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LoadProductListTask implements Callable {
        final ProductListDataManager dataManager;
        /**
         * Raw list of category ids; buildProductList reads the manager's pageIndex at call time,
         * not when this task is built.
         */
        final ArrayList list;
        LoadProductListTask(ProductListDataManager dataManager,
                            ArrayList list)
        {
            this.dataManager = dataManager;
            this.list = list;
        }

        @Override
        public Object call() {
            return loadProductList();
        }

        public List<ProductEntity> loadProductList() {
            return dataManager.buildProductList(list);
        }
    }
