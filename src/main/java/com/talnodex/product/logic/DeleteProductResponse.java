/*
 * Handles the server reply to ProductItemDataManager.deleteProduct: the local product row is
 * removed only after the server accepts the delete, then message 13 is posted; a rejected reply or
 * a transport failure posts message 12.
 */
package com.talnodex.product.logic;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class DeleteProductResponse extends ResultResponseHandler<String> {
        final ProductItemDataManager dataManager;
        final String productId;

        DeleteProductResponse(ProductItemDataManager dataManager, String productId) {
            this.dataManager = dataManager;
            this.productId = productId;
        }

        @Override
        protected void onSuccess(ResponseResult<String> response, String raw) {
            handleDeleteResponse(response, raw);
        }

        protected void handleDeleteResponse(ResponseResult<String> response, String raw) {
            // Unlike the class delete handler, both failure paths here send no description, so
            // message 12 never carries a reason in obj.
            if (response.isSuccess()) {
                //删除本地数据库
                dataManager.productDao.deleteByKey(productId);

                //删除成功
                dataManager.mHandler.obtainMessage(13).sendToTarget();
            } else {
                //删除失败
                dataManager.mHandler.obtainMessage(12).sendToTarget();
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean isNetworkOK, String raw) {
            dataManager.mHandler.obtainMessage(12).sendToTarget();
        }
    }
