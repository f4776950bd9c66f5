/*
 * Sends the product and category write requests for the editing screens and offers one local
 * lookup. Each request method builds parameters with RequestBuilder, sends them through the
 * application's AppHttpClient and attaches a response handler from this package; that handler
 * updates productDao and posts a numbered message to the handler given to the constructor.
 * loadClass instead runs LoadClassTask through executeWithMessage with code 10. productDao is
 * shared with those response handlers, which write to it directly.
 */
package com.talnodex.product.logic;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.log.Logger;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.product.entity.ProductEntity;

public class ProductItemDataManager extends AsyncTaskRunner {
    private static final String TAG = "ProductItemLogicDataManager";
    public ProductRepo productDao = new ProductRepo();
    public ProductItemDataManager(SafeHandler handler){
        super(handler);
    }
    /**
     * 保存修改
     *
     * @param productItemEntity 产品项数据
     */
    public void saveProduct(ProductEntity productItemEntity){
        boolean isModify = !TextUtils.isEmpty(productItemEntity.getId());
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("name", productItemEntity.getName())
                .put("parent_code", productItemEntity.getParentCode())
                .put("is_sale",productItemEntity.getIsSales())
                .put("config_json", productItemEntity.getTemplateJson());
        String url ;
        if (isModify) {
            requestBuilder.put("id", productItemEntity.getId());
            url = ApiConfig.updateProductUrl();
        }else
        {
            url = ApiConfig.addProductUrl();
        }

        RequestParams requestParams = requestBuilder.buildUserStr();
        httpClient.request(SOSApplication.getAppContext(), url, requestParams,
                new SaveProductResponse(this));
    }

    /**
     * 添加分类
     * @param className 新分类名称
     * @param parentCode 父类代码
     */
    public void addClass(String className, String parentCode){
        Logger.info(TAG, "addProjectClassic");
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("name", className)
                .put("parent_code", parentCode);
        httpClient.request(SOSApplication.getAppContext(), ApiConfig.addProductClassUrl(), requestBuilder.buildUserStr(),
                new LoadProductsResponse(ProductItemDataManager.this));

    }
    /**
     * 删除产品
     *
     * @param productId 产品id
     */
    public void deleteProduct(String productId){
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("id", productId);
        httpClient.request(SOSApplication.getAppContext(), ApiConfig.deleteProductUrl(), requestBuilder.buildUserStr(),
                new DeleteProductResponse(ProductItemDataManager.this,productId));
    }
    /**
     * 重命名分类
     *
     * @param classCode 分类代码
     * @param className 分类名称
     */
    public void renameClass(String classCode, String parentCode, String className){
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("id", classCode)
                .put("parent_code",parentCode)
                .put("name", className);


        httpClient.request(SOSApplication.getAppContext(),ApiConfig.updateProductClassUrl(), requestBuilder.buildUserStr(),
                new RenameClassResponse(ProductItemDataManager.this,classCode, parentCode, className));
    }
    /**
     * 删除分类
     *
     * @param classId 分类id
     */
    public void deleteClass(String classId){
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("id", classId);
        httpClient.request(SOSApplication.getAppContext(),ApiConfig.deleteProductUrl(), requestBuilder.buildUserStr(),
                new DeleteClassResponse(this,classId));
    }

    /**
     * 加载分类信息
     * @param classCode
     */
    public void loadClass(String classCode){
        executeWithMessage(new LoadClassTask(this, classCode), 10);
    }
}
