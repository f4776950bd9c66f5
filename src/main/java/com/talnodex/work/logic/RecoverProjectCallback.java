/*
 * Finishes the request sent by ProjectLogicManager.recoverProject. An accepted reply sets the
 * entity's status to 1, saves it through projectDao and posts what 19. A rejected reply posts 24
 * and a failed request posts 20. A verbose log line is written on both paths.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.log.Logger;

class RecoverProjectCallback extends ResultResponseHandler<String> {
    final ProjectLogicManager owner;
    final ProjectEntity    project;

    RecoverProjectCallback(ProjectLogicManager owner, ProjectEntity en){
        this.owner = owner;
        this.project = en;
    }

    @Override
    protected void onSuccess(ResponseResult<String> data, String msg) {
        ResponseResult<String> dr = data;
        this.handleResponse(dr, msg);
    }


    protected void handleResponse(ResponseResult<String> dr, String msg) {

        Logger.verbose("ProjectLogicManager", "xiaoming---> revover success!");
        if (dr.isSuccess()) {
            // Status changes only on acceptance, so the local row stays as it was after a
            // rejection or a failed request.
            project.setStatus(1);
            owner.projectDao.updateProject(project);
            Message message = new Message();
            message.what = 19;
            owner.mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 24;
            owner.mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean networAvailable, String msg) {
        Logger.verbose("ProjectLogicManager", "xiaoming---> revover success!");
        Message message = new Message();
        message.what = 20;
        owner.mHandler.sendMessage(message);
    }
}
