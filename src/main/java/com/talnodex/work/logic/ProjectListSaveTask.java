/*
 * Writes a successful project-list reply into the manager's project repository and returns a
 * result message. It is a Callable so the caller can run it in a transaction; posting the message
 * is left to the caller.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.db.entity.ProjectEntity;

import java.util.List;
import java.util.concurrent.Callable;

class ProjectListSaveTask implements Callable<Message> {
    final ProjectListSyncManager manager;
    private ResponseResult<List<ProjectEntity>> response;

    public ProjectListSaveTask(ProjectListSyncManager manager, ResponseResult response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public Message call() {
        return this.buildResultMessage();
    }

    public Message buildResultMessage() {
        Message message = new Message();
        if (response.isSuccess()) {
            List list = response.getConvertedData();
            for (Object obj : list) {
                manager.projectCache.saveOrReplace((ProjectEntity)obj);
            }
            // Stored only on success and only after every row is saved; storeProjectId turns an
            // empty time into 0.
            manager.storeProjectId(this.response.getLastUpdateTime());
            message.what = 200;
        } else {
            // A rejected reply writes nothing and returns 202.
            message.what = 202;
        }

        return message;
    }
}
