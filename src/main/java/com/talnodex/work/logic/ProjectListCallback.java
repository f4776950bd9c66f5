/*
 * Receives the project-list reply for ProjectListSyncManager.fetchProjects and runs a
 * ProjectListSaveTask inside the project repository's transaction. It then posts whichever message
 * the task returns, 200 or 202. A transport failure posts 201.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;

import java.util.List;

class ProjectListCallback extends ResultResponseHandler<List<ProjectEntity>> {
    final ProjectListSyncManager manager;

    ProjectListCallback(ProjectListSyncManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<ProjectEntity>> data, String method) {
        this.handleProjectList(data, method);
    }

    protected void handleProjectList(ResponseResult<List<ProjectEntity>> response, String method) {
        // runInTransaction runs the save task and returns its message (200 or 202), which is then
        // posted as is.
        Message message = manager.projectCache.runInTransaction(new ProjectListSaveTask(manager, response));
        // Because the message comes from the save task, it reaches the handler only after the rows
        // and last update time have been written.
        this.manager.mHandler.sendMessage(message);
    }

    @Override
    protected void onFailure(int errorCode, boolean fromNetWork, String errorMsg) {
        Message message = new Message();
        message.what = 201;
        manager.mHandler.sendMessage(message);
    }
}
