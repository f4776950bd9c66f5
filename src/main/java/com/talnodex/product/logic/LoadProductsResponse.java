/*
 * Response handler that ProductItemDataManager.addClass attaches to its request. It saves every
 * returned row into the local database and then posts message 14, or posts 15 when the server
 * rejects the request or the request fails.
 */
package com.talnodex.product.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProductEntity;

import java.util.List;

class LoadProductsResponse extends ResultResponseHandler<List<ProductEntity>> {
        final ProductItemDataManager dataManager;

        LoadProductsResponse(ProductItemDataManager dataManager) {
            this.dataManager = dataManager;
        }

        @Override
        protected void onSuccess(ResponseResult<List<ProductEntity>> response, String raw) {
            handleLoadResponse(response, raw);
        }

        protected void handleLoadResponse(ResponseResult<List<ProductEntity>> response, String raw) {
            Message message = new Message();
            // Rows are written before the message is sent, so whoever handles 14 can already read
            // them from the database.
            if (response.isSuccess()) {
                message.what = 14;
                List<ProductEntity> productList = response.getConvertedData();
                // An empty list still posts 14 with nothing saved; the converted data is iterated
                // without a null check, so a success reply must carry convertible data.
                for (ProductEntity productEntity : productList) {
                    dataManager.productDao.saveOrReplace(productEntity);
                }
            } else {
                message.what = 15;
            }
            dataManager.mHandler.sendMessage(message);
        }

        @Override
        protected void onFailure(int statusCode,boolean isNetworkOK, String raw) {
            Message message = new Message();
            message.what = 15;
            dataManager.mHandler.sendMessage(message);
        }
    }
