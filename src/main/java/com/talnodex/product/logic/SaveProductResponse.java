/*
 * Handles the reply to ProductItemDataManager.saveProduct, for both create and update. On success
 * it stores every returned row in the local database and posts message 16 with the id of the last
 * row. A rejected save posts 18 when the result is "-10" and 17 otherwise, both with the server
 * description; a transport failure posts 17 without one.
 */
package com.talnodex.product.logic;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.log.Logger;

import java.util.List;

class SaveProductResponse extends ResultResponseHandler<List<ProductEntity>> {
        final ProductItemDataManager dataManager;

        SaveProductResponse(ProductItemDataManager dataManager) {
            this.dataManager = dataManager;
        }

        @Override
        protected void onSuccess(ResponseResult<List<ProductEntity>> response, String raw) {
            handleSaveResponse(response, raw);
        }

        protected void handleSaveResponse(ResponseResult<List<ProductEntity>> response, String raw) {
            Logger.info("ProductItemLogicDataManager", "modifyProject response success = " + raw);
            if (response.isSuccess()) {
                // Stays empty when the reply holds no rows, so 16 may carry an empty id; with rows
                // A then B, B's id is the one sent.
                String productId = "";
                for (ProductEntity productItemEntity : response.getConvertedData()) {
                    //保存至本地数据库
                    productId = productItemEntity.getId();
                    dataManager.productDao.saveOrReplace(productItemEntity);
                }

                Logger.debug("ProductItemLogicDataManager", "productId:" + productId);
                //保存成功
                dataManager.mHandler.obtainMessage(16, productId).sendToTarget();
            } else {
                // The result is compared as text, so only the exact string "-10" selects message
                // 18.
                if(response.getResult().equals("-10"))
                {
                    dataManager.mHandler.obtainMessage(18, response.getDesc()).sendToTarget();
                }
                else
                {
                    //保存失败
                    dataManager.mHandler.obtainMessage(17, response.getDesc()).sendToTarget();
                }
            }
        }

        @Override
        protected void onFailure(int statusCode,boolean isNetworkOK, String raw) {
            Logger.info("ProductItemLogicDataManager", "modifyProject response faild = " + raw);
            dataManager.mHandler.obtainMessage(17).sendToTarget();
        }
    }
