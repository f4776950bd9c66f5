/*
 * Handles the server reply to an archive request for one project. An accepted reply sets the
 * project's status to 2, writes it through the owning manager's project DAO and posts message 9 to
 * that manager's handler. A rejected reply posts 22, and a transport failure posts 10.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.log.Logger;

class ArchiveProjectCallback extends ResultResponseHandler<String> {
    /**
     * Shared with the manager: its project DAO and handler are used directly from the reply
     * callbacks.
     */
    final ProjectLogicManager logic;
    final ProjectEntity project;

    ArchiveProjectCallback(ProjectLogicManager logic, ProjectEntity proj) {
        this.logic = logic;
        this.project = proj;
    }

    @Override
    protected void onSuccess(ResponseResult<String> data, String method) {
        this.handleArchiveResponse(data, method);
    }

    protected void handleArchiveResponse(ResponseResult<String> response, String method) {
        Logger.verbose("ProjectLogicManager", "lina--->archive success!");
        // The local row changes only after the server accepts, so a rejected reply or a failure
        // leaves the stored status as it was.
        if (response.isSuccess()) {
            project.setStatus(2);
            logic.projectDao.updateProject(project);
            Message message = new Message();
            message.what = 9;
            logic.mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 22;
            logic.mHandler.sendMessage(message);
        }

    }

    @Override
    protected void onFailure(int errorCode, boolean fromNetWork, String errorMsg) {
        Message message = new Message();
        message.what = 10;
        logic.mHandler.sendMessage(message);
    }

}
