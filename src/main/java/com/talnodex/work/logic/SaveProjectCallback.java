/*
 * Handles the reply to a project save. On acceptance the project returned by the server is saved
 * or replaced locally and 6 is posted. A rejection posts 23 with the server's description, and a
 * transport failure posts 5.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class SaveProjectCallback extends ResultResponseHandler<ProjectEntity> {
    final ProjectLogicManager logic;

    SaveProjectCallback(ProjectLogicManager logic) {
        this.logic = logic;
    }

    @Override
    protected void onSuccess(ResponseResult<ProjectEntity> data, String method) {
        this.handleResponse(data, method);
    }

    protected void handleResponse(ResponseResult<ProjectEntity> response, String method) {
        if (response.isSuccess()) {
            // The copy returned by the server is what gets stored, not anything the caller sent.
            ProjectEntity project = response.getConvertedData();
            logic.projectDao.saveOrReplace(project);
            Message message = new Message();
            message.what = 6;
            logic.mHandler.sendMessage(message);
        } else {
            // obtainMessage takes a pooled Message with obj set to the description, which the
            // handler reads as msg.obj.
            logic.mHandler.obtainMessage(23, response.getDesc()).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int errorCode, boolean fromNetWork, String errorMsg) {
        Message message = new Message();
        message.what = 5;
        logic.mHandler.sendMessage(message);
    }
}
