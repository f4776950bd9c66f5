/*
 * Finishes the rename sent by ProjectLogicManager.renameProject. An accepted reply sets the new
 * name on the entity, saves it and posts what 300 with the name as obj. A rejected reply posts 301
 * and a failed request posts 302, and neither changes the entity.
 */
package com.talnodex.work.logic;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class RenameProjectNameCallback extends ResultResponseHandler<String> {
        final ProjectLogicManager owner;
        final ProjectEntity project;
        final String newName;

        RenameProjectNameCallback(ProjectLogicManager owner, ProjectEntity projectEn,String newName){
            this.owner = owner;
            this.project = projectEn;
            this.newName = newName;
        }


        @Override
        protected void onSuccess(ResponseResult<String> data, String msg) {
            ResponseResult<String> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<String> dr, String msg){
            if (dr.isSuccess()) {

                project.setProjectName(newName);
                owner.projectDao.updateProject(project);

                // The obj is the requested name, not a value read from the reply.
                owner.mHandler.obtainMessage(300, newName).sendToTarget();
            } else {
                owner.mHandler.obtainMessage(301).sendToTarget();
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            owner.mHandler.obtainMessage(302).sendToTarget();
        }
    }
