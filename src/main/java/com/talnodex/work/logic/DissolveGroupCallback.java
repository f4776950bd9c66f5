/*
 * Finishes the group-dissolve request sent by ProjectLogicManager.dissolveGroup. An accepted reply
 * clears havingCommunGroup on the entity that was passed in and posts what 100. A rejected reply
 * posts 101 and a failed request posts 102.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class DissolveGroupCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final ProjectEntity project;

        DissolveGroupCallback(ProjectLogicManager owner, ProjectEntity projectEntity){
            this.owner = owner;
            this.project = projectEntity;
        }

        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg) {
            if (dr.isSuccess()) {
                // The flag is set to 0 on the shared entity object; CoverUrlCallback is the class
                // that sets it back to 1.
                project.setHavingCommunGroup(0);//解散群组
                Message message = new Message();
                message.what = 100;
                owner.mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 101;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 102;
            owner.mHandler.sendMessage(message);
        }
    }
