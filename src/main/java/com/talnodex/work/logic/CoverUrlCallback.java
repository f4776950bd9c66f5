/*
 * Finishes the request sent by ProjectLogicManager.getCoverImage, whose reply carries a
 * ProjectEntity. An accepted reply supplies a group id, which is copied onto the local entity. The
 * entity is then marked as having a group, saved, and announced with what 400 carrying the id. A
 * rejected reply posts 401 and a failed request posts 402.
 */
package com.talnodex.work.logic;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

class CoverUrlCallback extends ResultResponseHandler<ProjectEntity> {
        final ProjectLogicManager owner;
        final ProjectEntity project;

        CoverUrlCallback(ProjectLogicManager owner, ProjectEntity projectEntity){
            this.owner = owner;
            this.project = projectEntity;
        }

        @Override
        protected void onSuccess(ResponseResult<ProjectEntity> data, String msg) {
            ResponseResult<ProjectEntity> dr = data;
            this.handleResponse(dr, msg);
        }

        protected void handleResponse(ResponseResult<ProjectEntity> dr, String msg){
            // 1、获取返回值
            if (dr.isSuccess()) {

                // Only groupId is taken from the returned entity; its other fields are not read.
                ProjectEntity obj = dr.getConvertedData();
                String roomId = obj.getGroupId();

                project.setGroupId(roomId);
                project.setHavingCommunGroup(1);

                owner.projectDao.updateProject(project);
                owner.mHandler.obtainMessage(400, roomId).sendToTarget();
            } else {
                owner.mHandler.obtainMessage(401).sendToTarget();
            }
        }

        @Override
        protected void onFailure(int statusCode, boolean networAvailable, String msg) {
            owner.mHandler.obtainMessage(402).sendToTarget();
        }
    }
