/*
 * Reads work-log records whose template type is "log" from the local DAO. Drafts are records
 * without a detail id, and submitted entries are records with one, listed newest first. Paging
 * relies on cursorDetailId, the detail id of the last entry already shown: queryPage looks up that
 * entry's create time, fetches up to 20 older entries, and then moves the cursor to the new last
 * entry; refresh resets it to "0" so paging restarts from the top. The public load methods hand
 * work to background tasks through executeWithCallback, and dispatchResult posts results through
 * the inherited mHandler. The static lookups find one entry by detail id, or the nearest older or
 * newer entry to it.
 */
package com.talnodex.userdefined.daily;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.TemplateDetailDao;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestTask;
import com.talnodex.plugin.jsbridge.entity.DailyTemplateArgs;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DailyManager extends AsyncTaskRunner {

    public static String logTag = "DailyManager";
    /**
     * Read by cancelLoad, which cancels it only while it is set, unfinished and not already
     * cancelled.
     */
    public RequestTask task;

    public DailyManager(SafeHandler safeHandler) {
        super(safeHandler);
    }

    /**
     * Paging cursor: "0" means start from the newest entry; any other value is the detail id of
     * the last entry returned, whose create time bounds the next page.
     */
    String cursorDetailId = "0";

    /**
     * Lets a caller resume paging after a given entry; if no record matches the id, queryPage
     * returns an empty list and leaves the cursor as it is.
     */
    public void setCursorDetailId(String cursorDetailId) {
        this.cursorDetailId = cursorDetailId;
    }

    /**
     * Resetting the cursor before loading makes the next page start from the newest entry instead
     * of continuing after the previous page.
     */
    public void refresh(String type) {
        cursorDetailId = "0";
        loadLatest(type);
    }

    /**
     * Keeps the current cursor, so it continues from where the last page ended.
     */
    public void load(String type) {
        loadLatest(type);
    }

    /**
     * Runs synchronously on the calling thread; each draft record is converted, JSON fields
     * included, into a TemplateData, and the list is empty when there are no drafts.
     */
    public List<TemplateData> getDrafts() {
        List<TemplateData> drafts = new ArrayList<TemplateData>();
        List<TemplateFormRecord> formRecords = getDao().queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq("log")).where(TemplateDetailDao.Properties.detailIdProperty.isNull()).orderDesc(TemplateDetailDao.Properties.createTimeProperty).list();
        for (TemplateFormRecord templateFormRecord : formRecords) {
            TemplateData templateData = JsonBeanConverter.fromBeanWithJsonFields(templateFormRecord, TemplateData.class);
            drafts.add(templateData);
        }

        Logger.debug(logTag, StringResources.getString(R.string.caogaogeshuwei_) + drafts.size());
        return drafts;
    }

    // Runs the list query in the background
    public void loadPageAsync(final String type, final String templateId, final String employeeCode) {
        executeWithCallback(new FetchDailyListTask(DailyManager.this, type, templateId, employeeCode), null);
    }

    /**
     * messageType becomes the message's what code, the list is the message object, and the list
     * type travels under the "type" bundle key so a receiver can tell which list the data belongs
     * to.
     */
    void dispatchResult(int messageType, String type, List<TemplateData> data) {
        Message msg = mHandler.obtainMessage(messageType, data);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        msg.setData(bundle);

        msg.sendToTarget();
    }

    /**
     * "-1" and an empty employee code are the values queryPage treats as no template filter and no
     * employee filter.
     */
    public void loadLatest(String type) {
        loadPageAsync(type, "-1", "");
    }


    public void loadPageFlagged(final String tempId, final String detailId, final String owner, final boolean shouldFlipToFirst) {
        executeWithCallback(new QueryDailyStatusTask(DailyManager.this, tempId, detailId, owner, shouldFlipToFirst), null);
    }


    // The first argument is not passed on to the task
    public void loadPageByType(String creator, String detailId, String readStatus, String title) {
        // readStatus goes to the task before detailId, the reverse of this method's parameter
        // order.
        executeWithCallback(new QueryWorkDetailTask(DailyManager.this, readStatus, detailId, title), null);
    }




    public void loadPageOf(final String templateId) {
        executeWithCallback(new QueryDailyDetailTask(DailyManager.this, templateId), null);
    }


    /**
     * The last item is the oldest because pages are ordered newest first. A null or empty list, or
     * a last entry with an empty detail id, leaves the cursor unchanged.
     */
    void updateCursor(List<TemplateData> templateList) {
        if (templateList != null && templateList.size() > 0) {
            TemplateData lastOne = templateList.get(templateList.size() - 1);
            if (!TextUtils.isEmpty(lastOne.detailId)) {
                this.cursorDetailId = lastOne.detailId;
            }
        }
    }


    public void cancelLoad() {
        if (task != null && !task.isFinished() && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    // Returns up to 20 submitted logs older than the cursor entry
    final List<TemplateData> queryPage(String type, String templateId, String employeeCode) {
        // Long.MAX_VALUE lets the create-time bound accept every entry when the cursor is "0".
        long cursorCreateTime = Long.MAX_VALUE;
        List<TemplateData> templateList = new ArrayList<TemplateData>();
        if (!"0".equals(cursorDetailId)) {
            TemplateData cursorData = findDetail(cursorDetailId);
            // If the cursor entry no longer exists locally, the page comes back empty and the
            // cursor stays put.
            if (cursorData == null) {
                return templateList;
            }
            // createTime is stored as a string and parsed as a long; a non-numeric value throws
            // NumberFormatException here.
            cursorCreateTime = Long.parseLong(cursorData.createTime);
        }
        List<TemplateFormRecord> formRecords = new ArrayList<TemplateFormRecord>();
        UserInfo up = UserInfo.getUserInfo();
        String curUserCode = up.getEmpCode();
        // Only submitted entries created strictly before the cursor entry qualify, so the cursor
        // entry itself does not reappear on the next page.
        QueryBuilder<TemplateFormRecord> queryBuilder = getDao().queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq("log")).where(TemplateDetailDao.Properties.detailIdProperty.isNotNull()).where(TemplateDetailDao.Properties.createTimeProperty.lt(cursorCreateTime));
        // Type "1" keeps only the current user's entries. Type "0" keeps one given employee's
        // entries or, when no employee code is given, everyone else's. Any other type adds no
        // employee filter.
        if ("1".equals(type)) {
            queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.eq(curUserCode));
        } else if ("0".equals(type)) {
            if (!TextUtils.isEmpty(employeeCode)) {
                queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.eq(employeeCode));
            } else {
                queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.notEq(curUserCode));
            }
        }
        if (!"-1".equals(templateId)) {
            queryBuilder.where(TemplateDetailDao.Properties.templateIdProperty.eq(templateId));
        }
        // The offset is always 0 because the create-time bound does the paging. Example: with the
        // cursor on an entry created at 1000, the call returns the 20 newest entries created
        // before 1000.
        queryBuilder.offset(0).limit(20);
        formRecords.addAll(queryBuilder.orderDesc((TemplateDetailDao.Properties.createTimeProperty)).list());
        if (formRecords != null && formRecords.size() > 0) {
            for (TemplateFormRecord templateFormRecord : formRecords) {
                TemplateData templateData = JsonBeanConverter.fromBeanWithJsonFields(templateFormRecord, TemplateData.class);
                templateList.add(templateData);
            }
        }
        // Moving the cursor is a side effect, so two calls without a refresh return consecutive
        // pages.
        updateCursor(templateList);
        return templateList;
    }


    /**
     * Fetches the DAO from the current database session on every call.
     */
    private static TemplateDetailDao getDao() {
        return DatabaseManager.getSession().getTemplateDetailDao();
    }

    /**
     * Returns the first "log" record with this detail id, converted to TemplateData, or null when
     * the id is empty or nothing matches.
     */
    public static TemplateData findDetail(String detailId) {
        TemplateData templateData = null;
        if (!TextUtils.isEmpty(detailId)) {
            List<TemplateFormRecord> recordList = getDao().queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq("log")).where(TemplateDetailDao.Properties.detailIdProperty.eq(detailId)).list();
            if (!recordList.isEmpty()) {
                templateData = JsonBeanConverter.fromBeanWithJsonFields(recordList.get(0), TemplateData.class);
            }
        }
        return templateData;
    }

    /**
     * isNext selects the closest older entry, otherwise the closest newer one; sorting toward the
     * bound puts that entry in the first row. The owner filter follows the given entry: the
     * current user's own entry steps only through their entries, anyone else's entry only through
     * other users'. Returns null when the entry or a neighbour is missing.
     */
    public static TemplateFormRecord findNeighbour(DailyTemplateArgs args) {
        TemplateFormRecord detailRecord = null;
        UserInfo up = UserInfo.getUserInfo();
        String curUserCode = up.getEmpCode();
        TemplateData tempFormData = findDetail(args.detailId);
        if (tempFormData != null) {
            // A null empCode on the stored entry throws here.
            boolean isSelf = tempFormData.empCode.equals(curUserCode);
            long createTime = Long.parseLong(tempFormData.createTime);
            QueryBuilder<TemplateFormRecord> queryBuilder = getDao().queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq("log")).where(TemplateDetailDao.Properties.detailIdProperty.isNotNull());
            if (args.isNext()) {
                queryBuilder.where(TemplateDetailDao.Properties.createTimeProperty.lt(createTime)).orderDesc(TemplateDetailDao.Properties.createTimeProperty);
            } else {
                queryBuilder.where(TemplateDetailDao.Properties.createTimeProperty.gt(createTime)).orderAsc(TemplateDetailDao.Properties.createTimeProperty);
            }
            if (isSelf) {
                queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.eq(curUserCode));
            } else {
                queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.notEq(curUserCode));
            }
            // Only the first row is used; the limit of 20 merely caps the query.
            queryBuilder.offset(0).limit(20);
            List<TemplateFormRecord> recordList = queryBuilder.list();
            if (!recordList.isEmpty()) {
                detailRecord = recordList.get(0);
            }
        }
        return detailRecord;
    }

    /**
     * 从查询记录中向上或者下查询相邻日志
     */
    public static TemplateFormRecord findNeighbourFiltered(DailyTemplateArgs args, String type, String templateId, String employeeCode) {
        // Unlike findNeighbour, the owner and template filters come from type, templateId and
        // employeeCode and follow the same rules as queryPage, so stepping stays within the list
        // that was opened.
        TemplateFormRecord detailRecord = null;
        UserInfo up = UserInfo.getUserInfo();
        String curUserCode = up.getEmpCode();
        TemplateData tempFormData = findDetail(args.detailId);
        if (tempFormData != null) {
            long createTime = Long.parseLong(tempFormData.createTime);
            QueryBuilder<TemplateFormRecord> queryBuilder = getDao().queryBuilder().where(TemplateDetailDao.Properties.templateTypeProperty.eq("log")).where(TemplateDetailDao.Properties.detailIdProperty.isNotNull());
            if (args.isNext()) {
                queryBuilder.where(TemplateDetailDao.Properties.createTimeProperty.lt(createTime)).orderDesc(TemplateDetailDao.Properties.createTimeProperty);
            } else {
                queryBuilder.where(TemplateDetailDao.Properties.createTimeProperty.gt(createTime)).orderAsc(TemplateDetailDao.Properties.createTimeProperty);
            }
            if ("0".equals(type)) {
                if (!TextUtils.isEmpty(employeeCode)) {
                    queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.eq(employeeCode));
                } else {
                    queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.notEq(curUserCode));
                }
            }
            if ("1".equals(type)) {
                queryBuilder.where(TemplateDetailDao.Properties.empCodeProperty.eq(curUserCode));
            }
            if (!"-1".equals(templateId)) {
                queryBuilder.where(TemplateDetailDao.Properties.templateIdProperty.eq(templateId));
            }
            queryBuilder.offset(0).limit(20);
            List<TemplateFormRecord> recordList = queryBuilder.list();
            if (!recordList.isEmpty()) {
                detailRecord = recordList.get(0);
            }
        }
        return detailRecord;
    }
}
