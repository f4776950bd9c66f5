/*
 * Builds the full product list for a ProductSearchPresenter as a Callable. call delegates to
 * loadProductList, which reads product rows from the presenter's repository, copies their fields
 * into display entities, parses any config JSON and attaches standards fetched through the
 * presenter's ProductListDataManager.
 */
package com.talnodex.product.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.product.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ProductListTask implements Callable {
    final ProductSearchPresenter presenter;

    ProductListTask(ProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() {
        return loadProductList();
    }

    public List<ProductEntity> loadProductList() {
        List<ProductEntity> productList = new ArrayList<>();
        // Passes an empty key together with the presenter's type codes: "1", plus "0" for any
        // admin.
        List<com.talnodex.db.entity.ProductEntity> products = presenter.productDao.searchProducts("", presenter.getTypeCodes());
        for (com.talnodex.db.entity.ProductEntity productObj : products) {
            ProductEntity product = new ProductEntity();
            product.setId(productObj.getId());
            product.setName(productObj.getName());
            product.setIsSales(productObj.getIsSale());
            product.setParentCode(productObj.getParentCode());
            // Both an empty config and a bare "{}" leave the template JSON unset, so Gson is only
            // run on a config with content.
            if (!TextUtils.isEmpty(productObj.getConfigJson()) && !"{}".equals(productObj.getConfigJson())) {
                product.setTemplateJson(new Gson().fromJson(productObj.getConfigJson(), JsonObject.class));
            }
            product.setProductStandardList(presenter.productManager.getProductStandards(productObj.getCode()));
            productList.add(product);
        }

        return productList;
    }
}
