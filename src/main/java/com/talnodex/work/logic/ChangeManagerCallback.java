/*
 * Finishes the project-manager change started by ProjectLogicManager.changeManager and reports to
 * the owner's mHandler. onSuccess passes the response to handleResponse, which tests the server's
 * own success flag. An accepted reply posts what 60 with the new manager as obj, a rejected reply
 * posts 61, and a failed request posts 62.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class ChangeManagerCallback extends ResultResponseHandler<String>{
        final ProjectLogicManager owner;
        final ProjectEntity project;
        final String manager;

        ChangeManagerCallback(ProjectLogicManager owner, ProjectEntity project, String newManager){
            this.owner = owner;
            this.project = project;
            this.manager = newManager;
        }

        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg) {
            if (dr.isSuccess()) {
                // The entity and the stored row change only after the server accepts, so a
                // rejection or a failed request leaves the old manager in place.
                project.setProjectManager(manager);
                owner.projectDao.updateProject(project);
                owner.mHandler.obtainMessage(60, manager).sendToTarget();
            } else{
                Message message = new Message();
                message.what = 61;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 62;
            owner.mHandler.sendMessage(message);
        }
    }
