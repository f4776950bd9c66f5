/*
 * Handles the server reply to ProductItemDataManager.deleteClass. On an accepted reply it removes
 * the local row keyed by the class id and posts message 19 to the manager's handler; otherwise it
 * posts message 20.
 */
package com.talnodex.product.logic;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class DeleteClassResponse extends ResultResponseHandler<JsonElement> {
        final ProductItemDataManager dataManager;
        final String classId;
        DeleteClassResponse(ProductItemDataManager dataManager, String classId)
        {
            this.dataManager = dataManager;
            this.classId = classId;
        }
        @Override
        protected void onSuccess(ResponseResult<JsonElement> response, String raw) {
            handleDeleteClassResponse(response, raw);
        }

        protected void handleDeleteClassResponse(ResponseResult<JsonElement> response, String raw) {
            // A reply that arrives but reports failure puts the server description in obj, while a
            // transport failure in onFailure sends 20 with no obj, so receivers of 20 must allow a
            // null obj.
            if (response.isSuccess()) {
                //删除本地数据
                dataManager.productDao.deleteByKey(classId);
                //删除成功
                dataManager.mHandler.obtainMessage(19).sendToTarget();
            } else {
                //删除失败
                dataManager.mHandler.obtainMessage(20, response.getDesc()).sendToTarget();
            }
        }

        @Override
        protected void onFailure(int statusCode,boolean isNetworkOK, String raw) {
            dataManager.mHandler.obtainMessage(20).sendToTarget();
        }
    }
