/*
 * Requests the project list for an employee code and stores the result. fetchProjects posts 203
 * when offline; otherwise it issues a GET whose callback saves the rows through projectCache and
 * then calls storeProjectId with the reply's last update time. The package-private projectCache is
 * shared with ProjectListCallback and ProjectListSaveTask.
 */
package com.talnodex.work.logic;

import android.os.Message;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.net.RequestParams;
import com.talnodex.util.DateFormatHelper;

public class ProjectListSyncManager extends AsyncTaskRunner {
    private DataRecordRepository dao;
    /**
     * Package-private so the callback and the save task can write through it.
     */
    ProjectRepo projectCache;

    public ProjectListSyncManager(SafeHandler handler) {
        super(handler);
        this.dao = new DataRecordRepository();
        this.projectCache = new ProjectRepo();
    }

//    request the project list from server side
    public void fetchProjects(String empCode) {
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            RequestParams params = RequestBuilder.create().put("empCode", empCode).buildUserStr();
            httpClient.get(SOSApplication.getAppContext(), ApiConfig.pullProjectUrl(), params,
                    new ProjectListCallback(this));
        } else {
            Message message = new Message();
            message.what = 203;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Stores the reply's last update time, parsed to a long, under the key "PROJECT" in the data
     * record repository.
     */
    final void storeProjectId(String lastUpdateTime) {
        // A null or empty time is stored as 0; a non-numeric string makes parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            lastUpdateTime = "0";
        }

        dao.updateValue("PROJECT", Long.parseLong(lastUpdateTime));
    }

}
