/*
 * Finishes the pin/unpin request from ProjectLogicManager.updateProjectStatus. On an accepted
 * reply it copies the operation into the entity's isTop flag, saves the entity and posts what 30.
 * A rejected reply posts 31 and a failed request posts 32, and neither touches the entity.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class ChangeStatusCallback extends ResultResponseHandler<String> {
        final ProjectEntity  project;
        final ProjectLogicManager owner;
        final String operation;

        ChangeStatusCallback(ProjectLogicManager owner, ProjectEntity projectEn, String operation) {
            this.owner = owner;
            this.project = projectEn;
            this.operation =  operation;
        }

        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> responseResult = data;
            this.handleResponse(responseResult, msg);
        }

        protected void handleResponse(ResponseResult<String> responseResult, String msg){
            if (responseResult.isSuccess()) {
                // Only the exact string "add" maps to 1, and any other value maps to 0, matching
                // the "1"/"0" sent in the request. A null operation throws here.
                project.setIsTop(operation.equals("add") ? 1 : 0);
                owner.projectDao.updateProject(project);
                Message message = new Message();
                message.what = 30;
                owner.mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 31;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 32;
            owner.mHandler.sendMessage(message);
        }
    }
