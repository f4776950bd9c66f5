/*
 * Loads and searches products for display. loadAllProducts hands a ProductListTask to the base
 * runner's executeWithMessage with code 1, while searchProducts runs on the caller's thread and
 * returns its list directly. Both read repository rows limited to getTypeCodes and add template
 * JSON and standards from a ProductListDataManager built on the same handler.
 */
package com.talnodex.product.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.product.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchPresenter extends AsyncTaskRunner {

    /**
     * ProductListTask reads this repository through the field, so it is package-visible.
     */
    ProductRepo productDao = new ProductRepo();
    ProductListDataManager productManager;

    public ProductSearchPresenter(SafeHandler handler) {
        super(handler);
        productManager = new ProductListDataManager(handler);
    }

    /**
     * A new list is built on each call: ["1"] for ordinary users and ["1", "0"] for any admin.
     */
    final ArrayList<String> getTypeCodes() {
        ArrayList<String> typeCodes = new ArrayList<>();
        typeCodes.add("1");
        if (ApiConfig.isAnyAdmin()) {
            typeCodes.add("0");
        }
        return typeCodes;
    }

    public void loadAllProducts() {
        executeWithMessage(new ProductListTask(this), 1);
    }


    /**
     * Matches the key anywhere in the name via LIKE wildcards, among the types getTypeCodes
     * allows; returns at most 50 rows from page 1, or an empty list.
     */
    public List<ProductEntity> searchProducts(String key) {
        List<ProductEntity> searchResult = new ArrayList<>();
        List<com.talnodex.db.entity.ProductEntity> products = productDao.searchPage("%" + key + "%", 50, 1, getTypeCodes());
        if (products != null) {
            for (com.talnodex.db.entity.ProductEntity productObj : products) {
                ProductEntity product = new ProductEntity();
                product.setId(productObj.getId());
                product.setName(productObj.getName());
                product.setIsSales(productObj.getIsSale());
                // Unlike ProductListTask, search results also carry a type label: the parent row's
                // name, looked up by code, which costs one extra query per result.
                product.setType(getOwnerName(productObj.getParentCode()));
                product.setParentCode(productObj.getParentCode());
                if (!TextUtils.isEmpty(productObj.getConfigJson()) && !"{}".equals(productObj.getConfigJson())) {
                    product.setTemplateJson(new Gson().fromJson(productObj.getConfigJson(), JsonObject.class));
                }
                product.setProductStandardList(productManager.getProductStandards(productObj.getCode()));
                searchResult.add(product);
            }
        }

        return searchResult;
    }

    // Name of the parent entry, or the enterprise name when there is none
    private String getOwnerName(String code) {
        com.talnodex.db.entity.ProductEntity p = productDao.findByCode(code);
        if (p != null) {
            return p.getName();
        } else {
            return UserInfo.getUserInfo().getEntName();
        }
    }
}
