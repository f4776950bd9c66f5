/*
 * Finishes the description change sent by ProjectLogicManager.updateDescription. An accepted reply
 * writes the new text with setProjectDesc, saves the entity and posts what 80. A rejected reply
 * posts 81 and a failed request posts 82.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

/**
	 * 修改项目描述
	 */
	class RenameProjectCallback extends ResultResponseHandler<String>{
		final ProjectLogicManager owner;
		final ProjectEntity project;
        /**
         * Holds the newDesc from updateDescription, which handleResponse writes as the project
         * description.
         */
        final String name;

		RenameProjectCallback(ProjectLogicManager owner, ProjectEntity entity, String newName){
            this.owner = owner;
			this.project = entity;
            this.name = newName;
        }

		@Override
		protected void onSuccess(ResponseResult<String> data, String msg) {
			ResponseResult<String> dr = data;
			this.handleResponse(dr, msg);
		}

		protected void handleResponse(ResponseResult<String> dr, String msg) {
			// 1、获取返回值
			if (dr.isSuccess()) {//保存成功
				// The entity is changed only after acceptance, so a failed call leaves the old
				// description both in memory and in the store.
				project.setProjectDesc(name);
				owner.projectDao.updateProject(project);

				Message message = new Message();
				message.what = 80;
				owner.mHandler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 81;
				owner.mHandler.sendMessage(message);
			}
		}

		@Override
		protected void onFailure(int statusCode, boolean networAvailable, String msg) {
			Message message = new Message();
			message.what = 82;
			owner.mHandler.sendMessage(message);
		}
	}
