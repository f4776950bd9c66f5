/*
 * Serves the product list screen from the local database and fetches single product details from
 * the server. The three load methods submit Callables to executeWithMessage with codes 1, 2 and 3.
 * buildProductList, run by LoadProductListTask, turns database rows into display ProductEntity
 * objects and resolves each parent's name and child standards. pageIndex is shared state:
 * buildProductList reads it, resetPageIndex sets it back to 1, and other classes in this package
 * may change it between loads.
 */
package com.talnodex.product.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.net.AppHttpClient;
import com.talnodex.product.entity.ProductStandard;

import java.util.ArrayList;
import java.util.List;

public class ProductListDataManager extends AsyncTaskRunner {
    /**
     * Starts at 1 and is reset to 1 by resetPageIndex; buildProductList passes it to listPage with
     * a page size of 20.
     */
    int pageIndex = 1;
    ProductRepo productDao = new ProductRepo();
    private ProductSyncPresenter productSearcher;

    public ProductListDataManager(SafeHandler handler) {
        super(handler);
        // Built over the same handler as this manager, so its messages go to the same receiver.
        productSearcher = new ProductSyncPresenter(handler);
    }

    public void resetPageIndex() {
        this.pageIndex = 1;
    }

    /**
     * Delegates to sync on the ProductSyncPresenter built in the constructor.
     */
    public void cancelLoading() {
        productSearcher.sync();
    }

    /**
     * 筛选产品数据
     *
     * @param classicIds
     */

    public void loadProducts(ArrayList<String> classicIds) {
        executeWithMessage(new LoadProductListTask(this, classicIds), 1);
    }

    public void loadProductsByIds(ArrayList<String> productIds) {
        executeWithMessage(new ProductQueryTask(this, productIds), 2);
    }

    public void loadProductsByClass(String classCode) {
        executeWithMessage(new ProductLoadTask(this, classCode), 3);
    }

    /**
     * Requests one product's detail by id; ProductLoadCallback gets the reply together with the
     * requested id.
     */
    public void fetchProduct(String productId) {
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("id", productId);
        httpClient.request(SOSApplication.getAppContext(), ApiConfig.getProductDetailUrl(), requestBuilder.buildUserStr(), new ProductLoadCallback(this,productId));
    }

    /**
     * Always returns a new entity, even when no row matches the id; in that case every field,
     * including the standards list, stays null, so callers cannot test for absence with a null
     * check. When a row is found, type is the parent's name and the standards come from the row's
     * code.
     */
    final com.talnodex.product.entity.ProductEntity getProductById(String id) {
        com.talnodex.product.entity.ProductEntity productEntity = new com.talnodex.product.entity.ProductEntity();

        com.talnodex.db.entity.ProductEntity entity = productDao.findById(id);
        if (entity != null) {
            productEntity.setId(entity.getId());
            productEntity.setName(entity.getName());
            productEntity.setType(resolveOwnerName(entity.getParentCode()));
            productEntity.setIsSales(entity.getIsSale());
            productEntity.setParentCode(entity.getParentCode());
            // A null, empty or exactly "{}" config leaves templateJson null; any other text is
            // parsed by Gson into a JsonObject.
            if (!TextUtils.isEmpty(entity.getConfigJson()) && !"{}".equals(entity.getConfigJson())) {
                productEntity.setTemplateJson(new Gson().fromJson(entity.getConfigJson(), JsonObject.class));
            }
            List<ProductStandard> productStandards = getProductStandards(entity.getCode());
            productEntity.setProductStandardList(productStandards);
        }

        return productEntity;
    }

    /**
     * Looks up the row whose code is parentCode and returns its name; when no row has that code,
     * it falls back to the current user's enterprise name.
     */
    private String resolveOwnerName(String parentCode) {
        com.talnodex.db.entity.ProductEntity parentEntity = productDao.findByCode(parentCode);
        if (parentEntity != null) {
            return parentEntity.getName();
        } else {
            return UserInfo.getUserInfo().getEntName();
        }
    }

    /**
     * Collects the rows whose parent is productCode and copies only their id and name; a null
     * result from the repository gives an empty list, so the return value is never null.
     */
    public List<ProductStandard> getProductStandards(String productCode) {

        List<ProductStandard> productStandards = new ArrayList<ProductStandard>();

        List<com.talnodex.db.entity.ProductEntity> productStandard = productDao.listByParentId(productCode);
        if (productStandard != null) {
            for (com.talnodex.db.entity.ProductEntity s : productStandard) {
                ProductStandard standard = new ProductStandard();
                standard.setId(s.getId());
                standard.setName(s.getName());
                productStandards.add(standard);
            }
        }
        return productStandards;
    }

    /**
     * Type codes for listPage: "1" always, plus "0" when ApiConfig.isAnyAdmin() returns true,
     * giving ["1", "0"].
     */
    private ArrayList<String> buildTypeCodes() {
        ArrayList<String> typeCodeList = new ArrayList<String>();
        typeCodeList.add("1");
        if(ApiConfig.isAnyAdmin())
        {
            typeCodeList.add("0");
        }
        return typeCodeList;
    }

    /**
     * Expands the selected ids into codes with expandIds, reads one page of 20 rows filtered by
     * those codes and the type codes, and maps each row the same way getProductById does. Each row
     * costs two extra lookups, one for the parent name and one for its standards.
     */
    List<com.talnodex.product.entity.ProductEntity> buildProductList(ArrayList<String> classicIds) {
        //填充界面
        List<com.talnodex.product.entity.ProductEntity> list = new ArrayList<com.talnodex.product.entity.ProductEntity>();

        ArrayList<String> codes = productDao.expandIds(classicIds);
        List<ProductEntity> productList = productDao.listPage(pageIndex, 20, codes, buildTypeCodes());
        if (productList != null) {
            for (ProductEntity entity : productList) {
                com.talnodex.product.entity.ProductEntity productEntity = new com.talnodex.product.entity.ProductEntity();
                productEntity.setId(entity.getId());
                productEntity.setName(entity.getName());
                productEntity.setIsSales(entity.getIsSale());
                productEntity.setType(resolveOwnerName(entity.getParentCode()));
                productEntity.setParentCode(entity.getParentCode());
                if (!TextUtils.isEmpty(entity.getConfigJson()) && !"{}".equals(entity.getConfigJson())) {
                    productEntity.setTemplateJson(new Gson().fromJson(entity.getConfigJson(), JsonObject.class));
                }
                List<ProductStandard> productStandards = getProductStandards(entity.getCode());
                productEntity.setProductStandardList(productStandards);
                list.add(productEntity);
            }
        }

        return list;
    }
}
