/*
 * Handles the reply to ProductItemDataManager.renameClass. It keeps the id, parent code and name
 * sent in the request; once the server accepts, it writes those values into the local row found by
 * id and posts message 21. A rejected reply posts 22 with the server description, and a transport
 * failure posts 22 without one.
 */
package com.talnodex.product.logic;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProductEntity;

class RenameClassResponse extends ResultResponseHandler<JsonElement> {
        final ProductItemDataManager dataManager;
        final String classId;
        final String parentCode;
        final String className;
        RenameClassResponse(ProductItemDataManager dataManager, String classId, String parentCode, String className)
        {
            this.dataManager = dataManager;
            this.classId = classId;
            this.parentCode = parentCode;
            this.className = className;
        }
        @Override
        protected void onSuccess(ResponseResult<JsonElement> response, String raw) {
            handleRenameResponse(response, raw);
        }

        protected void handleRenameResponse(ResponseResult<JsonElement> response, String raw) {
            if (response.isSuccess()) {
                //更新分类名称
                ProductEntity productEntity = dataManager.productDao.findById(classId);
                productEntity.setParentCode(parentCode);
                productEntity.setName(className);
                dataManager.productDao.update(productEntity);

                //保存成功
                dataManager.mHandler.obtainMessage(21).sendToTarget();
            } else {
                //保存失败
                dataManager.mHandler.obtainMessage(22, response.getDesc()).sendToTarget();
            }
        }

        @Override
        protected void onFailure(int statusCode,boolean isNetworkOK, String raw) {
            dataManager.mHandler.obtainMessage(22).sendToTarget();
        }
    }
