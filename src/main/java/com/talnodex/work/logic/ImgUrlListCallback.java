/*
 * Receives the project file list requested by ProjectLogicManager.getProjectImgUrls, with
 * getConvertedData yielding a typed List of FileItem. handleResponse forwards an accepted list as
 * obj of what 50 and a rejected reply as 51. A failed request posts 52. A verbose log line is
 * written on both paths.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.work.model.FileItem;

import java.util.List;

class ImgUrlListCallback extends ResultResponseHandler<List<FileItem>> {
        final ProjectLogicManager owner;

        ImgUrlListCallback(ProjectLogicManager owner) {
            this.owner = owner;
        }

        @Override
        protected void onSuccess(ResponseResult<List<FileItem>> data, String msg) {
            ResponseResult<List<FileItem>> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<List<FileItem>> dr,  String msg) {
            Logger.verbose("ProjectLogicManager", "xiaoming---> getProjectImgUrlList success!");
            // 1、获取返回值
            if (dr.isSuccess()) {
                // The list is passed on as returned, with no copying or filtering here, so the
                // receiver gets this same instance.
                List<FileItem> fDatas = dr.getConvertedData();
                Message message = new Message();
                message.what = 50;
                message.obj = fDatas;
                owner.mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 51;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Logger.verbose("ProjectLogicManager", "xiaoming---> getProjectImgUrlList onFailure!");
            Message message = new Message();
            message.what = 52;
            owner.mHandler.sendMessage(message);
        }
    }
