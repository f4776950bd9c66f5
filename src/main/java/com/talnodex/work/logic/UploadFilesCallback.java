/*
 * Finishes the multipart upload sent by ProjectLogicManager.uploadFiles. An accepted reply passes
 * the server's typed List of FileItem as obj of what 40. A rejected reply posts 41 and a failed
 * request posts 42. Each path writes a verbose log line, and no local store is updated.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.work.model.FileItem;

import java.util.List;

class UploadFilesCallback extends ResultResponseHandler<List<FileItem>> {
        final ProjectLogicManager owner;

        UploadFilesCallback(ProjectLogicManager owner) {
            this.owner = owner;
        }

        @Override
        protected void onSuccess(ResponseResult<List<FileItem>> data, String msg) {
            ResponseResult<List<FileItem>> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<List<FileItem>> dr, String msg){

            Logger.verbose("ProjectLogicManager", "xiaoming----> uploadFile success");
            if (dr.isSuccess()) {

                List<FileItem> result = dr.getConvertedData();
                Message message = new Message();
                message.what = 40;

                // The list comes from getConvertedData and is forwarded without copying, so the
                // receiver gets the same instance.
                message.obj = result;

                owner.mHandler.sendMessage(message);
            } else {

                Message message = new Message();
                message.what = 41;
                owner.mHandler.sendMessage(message);
            }

        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Logger.verbose("ProjectLogicManager", "xiaoming----> uploadFile onFailure");
            Message m = new Message();
            // The failure message carries no obj; statusCode and the network flag are not
            // forwarded.
            m.what = 42;
            owner.mHandler.sendMessage(m);

        }
    }
