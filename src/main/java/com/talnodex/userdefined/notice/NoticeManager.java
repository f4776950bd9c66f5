/*
 * Coordinates notice operations: server requests for list pages, detail, submit and revoke, access
 * to the local notice table, and a local page fallback. Each request hands its outcome to a
 * callback class, which posts a numbered message to mHandler. lastNoticeCode is the paging cursor
 * shared by the list callback and the local loader; "-1" means start from the newest notice.
 */
package com.talnodex.userdefined.notice;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.NoticeDao;
import com.talnodex.db.entity.NoticeMessage;
import com.talnodex.userdefined.notice.model.NoticeRecord;
import com.talnodex.userdefined.notice.model.NoticeSendRequest;

import java.util.List;

/**
 * 公告业务逻辑管理器
 */
public class NoticeManager extends AsyncTaskRunner {
    // 分页记录指针
    String lastNoticeCode = "-1";

    public NoticeManager(SafeHandler safeHandler) {
        super(safeHandler);
    }


    /**
     * Resetting the cursor before fetching makes this a first-page request (type 1), so the next
     * loadMore continues from the fresh page.
     */
    public void refresh() {
        lastNoticeCode = "-1";
        fetchNotices(lastNoticeCode);
    }

    /**
     * 从服务器获取列表
     *
     * @param noticeCode
     */
    public void fetchNotices(String noticeCode) {
        // "-1" selects type 1 (refresh) and any other code selects type 2 (next page); the server
        // receives the cursor and a page size of 20.
        int requestType = "-1".equals(noticeCode) ? 1 : 2;
        RequestBuilder builder = RequestBuilder.create()
                .put("noticeCode", noticeCode).put("pageSize", "20");
        httpClient.post(SOSApplication.getAppContext(), ApiConfig.refreshNoticeUrl(),
                builder.buildUserStr(), new NoticeListCallback(this, requestType));
    }

    /**
     * Relies on the cursor left by the last list callback or local load; before any page has
     * loaded the cursor is "-1", so this acts as a refresh.
     */
    public void loadMore() {
        fetchNotices(lastNoticeCode);
    }

    /**
     * Moves the cursor to the last record's noticeId. A null or empty list leaves it unchanged, so
     * an empty page keeps paging from the same point.
     */
    public void updateCursor(
            List<NoticeRecord> noticeRecords) {
        if (noticeRecords != null && !noticeRecords.isEmpty()) {
            lastNoticeCode = noticeRecords.get(noticeRecords.size() - 1).noticeId;
        }
    }

    /**
     * Applies the same last-item rule to database entities after a local page load.
     */
    public void updateCursorFromEntities(List<NoticeMessage> entities, int typeMask) {
        if (entities != null && !entities.isEmpty()) {
            lastNoticeCode = entities.get(entities.size() - 1).getNoticeId();
        }
    }

    /**
     * Looks up the DAO from the current database session on every call instead of keeping a
     * reference.
     */
    static NoticeDao getNoticeDao() {
        return DatabaseManager.getSession().getNoticeDao();
    }

    public static void deleteLocal(String noticeCode) {
        getNoticeDao().deleteByKey(noticeCode);
    }

    /**
     * 从db加载某分页阶段的数据
     */
    void loadLocal(int state) {
        // 倒序分页
        executeWithMessage(new LocalNoticePageLoader(this), state | 4);
    }

    /**
     * 提交新公告
     *
     * @param sendRequest
     */
    public void submitNotice(NoticeSendRequest sendRequest) {
        // NoticeReadCallback reports the result as message 12 on success or 13 on failure.
        httpClient
                .post(SOSApplication.getAppContext(), ApiConfig.postNoticeUrl(),
                        sendRequest.send(), new NoticeReadCallback(this));
    }

    /**
     * 公告详情
     *
     * @param noticeCode 公告主键标识
     */
    public void fetchDetail(String noticeCode) {
        RequestBuilder builder = RequestBuilder.create()
                .put("noticeCode", noticeCode);
        // The callback keeps the code so it can cache the detail under it, or read back the cached
        // copy.
        httpClient.post(SOSApplication.getAppContext(), ApiConfig.readNoticeUrl(),
                builder.buildUserStr(), new NoticeDetailCallback(this, noticeCode));
    }

    /**
     * 删除远程记录
     *
     * @param noticeId
     */
    public void deleteRemote(String noticeId) {
        RequestBuilder builder = RequestBuilder.create()
                .put("noticeCode", noticeId);
        // The local row is deleted only in NoticeDeleteCallback, after the server accepts the
        // revoke.
        httpClient.post(SOSApplication.getAppContext(), ApiConfig.revokeNoticeUrl(),
                builder.buildUserStr(), new NoticeDeleteCallback(this, noticeId));
    }
}
