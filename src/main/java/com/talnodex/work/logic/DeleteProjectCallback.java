/*
 * Finishes the request sent by ProjectLogicManager.deleteProject to the quit-project endpoint. On
 * an accepted reply the project's row is removed from the local store by id and what 90 is posted.
 * A rejected reply posts 91 and a failed request posts 92, and both leave the row in place.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class DeleteProjectCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final ProjectEntity project;

        DeleteProjectCallback(ProjectLogicManager owner, ProjectEntity en){
            this.owner = owner;
            this.project =  en;
        }


        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg){
            if (dr.isSuccess()) {
                // Removal goes by projectId alone, so the entity object itself is not modified and
                // callers holding it still see its old fields.
                owner.projectDao.deleteById(project.getProjectId());
                Message message = new Message();
                message.what = 90;
                owner.mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 91;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 92;
            owner.mHandler.sendMessage(message);
        }
    }
