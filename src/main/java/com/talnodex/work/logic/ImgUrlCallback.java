/*
 * Finishes the file-rename request sent by ProjectLogicManager.renameFile. handleResponse logs on
 * every reply. An accepted reply then posts what 11 with the new file name as obj, and a rejected
 * reply posts 25. A failed request logs and posts 12. No local data is changed.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;

class ImgUrlCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final String fileName;

        ImgUrlCallback(ProjectLogicManager owner, String fileName) {
            this.owner = owner;
            this.fileName = fileName;
        }

        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg) {

            Logger.verbose("ProjectLogicManager", "xiaoming---> getProjectImgUrlList success!");
            // 1、获取返回值
            if (dr.isSuccess()) {//保存成功

                // fileName is the newName given to renameFile, passed through unchanged; the reply
                // body is not read.
                owner.mHandler.obtainMessage(11, this.fileName).sendToTarget();

            } else {
                Message message = new Message();
                message.what = 25;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Logger.verbose("ProjectLogicManager", "xiaoming---> getProjectImgUrlList onFailure!");
            Message message = new Message();
            message.what = 12;
            owner.mHandler.sendMessage(message);
        }
    }
