/*
 * Finishes the file deletion sent by ProjectLogicManager.deleteFile. An accepted reply posts what
 * 13 carrying the same FileItem that was passed to deleteFile. A rejected reply posts 26 and a
 * failed request posts 14. Nothing is written to the local store here.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.work.model.FileItem;

class DeleteFileCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final FileItem file;

        DeleteFileCallback(ProjectLogicManager owner, FileItem file) {
            this.owner = owner;
            this.file = file;
        }

        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg){
            // 1、获取返回值
            if (dr.isSuccess()) {

                // The obj is the FileItem given at construction, not data read from the reply.
                owner.mHandler.obtainMessage(13, file).sendToTarget();
            } else {
                Message message = new Message();
                message.what = 26;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 14;
            owner.mHandler.sendMessage(message);
        }
    }
