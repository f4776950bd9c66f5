/*
 * Finishes the member-list change sent by ProjectLogicManager.updateEmployees. An accepted reply
 * stores the new employee list on the entity, saves it through projectDao and posts what 70. A
 * rejected reply posts 71 and a failed request posts 72.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class UpdateDescriptionCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final ProjectEntity project;
        /**
         * Holds the newList string from updateEmployees, in the same form that was sent as
         * employeeList.
         */
        final String description;

        UpdateDescriptionCallback(ProjectLogicManager owner, ProjectEntity project, String description){
            this.owner = owner;
            this.project = project;
            this.description = description;
        }


        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg){
            if (dr.isSuccess()) {

                // Only acceptance writes the list, so the store keeps the old members after a
                // rejection or a failed request.
                project.setEmployeeList(description);
                owner.projectDao.updateProject(project);
                Message message = new Message();
                message.what = 70;
                owner.mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 71;
                owner.mHandler.sendMessage(message);
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            Message message = new Message();
            message.what = 72;
            owner.mHandler.sendMessage(message);
        }
    }
