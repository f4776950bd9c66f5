/*
 * Drives the approval list. Each load queues a Callable (LoadApproveTask, LoadByEmpCodeTask or
 * LoadCountTask) on the base runner; the task posts an HTTP request, and its callback reports back
 * as messages on the shared handler. pageNo is the paging state shared by tasks and callbacks:
 * tasks read it when they build the request, and the list callbacks advance it after each server
 * reply.
 */
package com.talnodex.userdefined.approve;

import android.os.Bundle;
import android.os.Message;

import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.TemplateDetailDao;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.net.RequestTask;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ApproveListPresenter extends AsyncTaskRunner {

    /**
     * Starts at 1; a value of 1 makes the tasks use page code 1 instead of 2.
     */
    int pageNo = 1;

    /**
     * Set only by LoadCountTask, to the handle its post returned.
     */
    public RequestTask loadTask;

    public ApproveListPresenter(SafeHandler handler) {
        super(handler);
    }

    public void setPageNo(int page) {
        pageNo = page;
    }

    public void reload(final String dealFlag) {
        // Resetting first makes the task request page 1 and report the result with the first-page
        // code.
        pageNo = 1;

        loadRemote(dealFlag);
    }

    public void load(final String dealFlag) {
        // Uses pageNo as the last reply left it, so a second call before that reply arrives
        // requests the same page again.
        loadRemote(dealFlag);
    }

    /**
     * Returns locally stored "examine" templates with a null detailId, newest first; a null or
     * empty query result gives an empty list.
     */
    public List<TemplateData> queryLocalTemplates() {
        List<TemplateFormRecord> list = getDao().queryBuilder()
                .where(TemplateDetailDao.Properties.templateTypeProperty.eq("examine"))
                .where(TemplateDetailDao.Properties.detailIdProperty.isNull())
                .orderDesc(TemplateDetailDao.Properties.createTimeProperty)
                .list();
        List<TemplateData> result = new ArrayList<TemplateData>();
        if (null != list && list.size() > 0) {
            for (TemplateFormRecord r : list) {
                TemplateData data = JsonBeanConverter.fromBeanWithJsonFields(r, TemplateData.class);
                result.add(data);
            }
        }
        return result;
    }

    private void loadRemote(final String dealFlag) {
        final Callable<Object> request = new LoadApproveTask(this, dealFlag);
        executeWithCallback(request, null);
    }

    final void sendResult(int what, String dealFlag, List<TemplateData> list) {
        // The list travels as the message object and dealFlag goes in the bundle under "type", so
        // the receiver can tell which list the page belongs to.
        final Message message = mHandler.obtainMessage(what, list);

        Bundle data = new Bundle();
        data.putString("type", dealFlag);
        message.setData(data);

        message.sendToTarget();
    }

    public void loadByEmpCode(String empCode) {
        final Callable<Object> request = new LoadByEmpCodeTask(this, empCode);
        executeWithCallback(request, null);
    }

    public void loadCount() {
        final Callable<Object> request = new LoadCountTask(this);
        executeWithCallback(request, null);
    }

    private static TemplateDetailDao getDao() {
        return DatabaseManager.getSession().getTemplateDetailDao();
    }

}
