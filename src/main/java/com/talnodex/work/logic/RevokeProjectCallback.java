/*
 * Handles the server reply to a revoke request for one project. An accepted reply sets the
 * project's status to 3, saves it through the manager's project DAO and posts 8. A rejected reply
 * posts 21, and a transport failure posts 7.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.log.Logger;

class RevokeProjectCallback extends ResultResponseHandler<String> {
    final ProjectLogicManager logic;
    final ProjectEntity project;

    /**
     * The project passed in is the instance that is modified and saved, so holders of that object
     * see the new status.
     */
    RevokeProjectCallback(ProjectLogicManager logic, ProjectEntity proj) {
        this.logic = logic;
        this.project = proj;
    }

    @Override
    protected void onSuccess(ResponseResult<String> data, String method) {
        this.handleRevokeResponse(data, method);
    }

    protected void handleRevokeResponse(ResponseResult<String> response, String method) {
        Logger.verbose("ProjectLogicManager", "lina--->revoke success!");
        // The stored status changes only after the server accepts, so a rejected or failed revoke
        // leaves the local row unchanged.
        if (response.isSuccess()) {
            project.setStatus(3);
            logic.projectDao.updateProject(project);

            Message message = new Message();
            message.what = 8;
            logic.mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 21;
            logic.mHandler.sendMessage(message);
        }

    }

    @Override
    protected void onFailure(int errorCode, boolean fromNetWork, String errorMsg) {
        Logger.verbose("ProjectLogicManager", "lina--->revoke success!");
        Message message = new Message();
        message.what = 7;
        logic.mHandler.sendMessage(message);
    }

}
