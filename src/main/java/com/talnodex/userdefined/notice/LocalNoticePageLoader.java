/*
 * Reads one page of up to 20 notices from the local database and is run through
 * NoticeManager.loadLocal when the server list can't be fetched. It pages by creation time
 * relative to the manager's cursor record. It then moves that cursor to the page's last entity and
 * converts each entity to a NoticeRecord for the result.
 */
package com.talnodex.userdefined.notice;

import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.db.dao.NoticeDao;
import com.talnodex.db.entity.NoticeMessage;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.userdefined.notice.model.NoticeRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LocalNoticePageLoader implements Callable {
    final NoticeManager manager;

    LocalNoticePageLoader(NoticeManager noticeManager) {
        manager = noticeManager;
    }

    @Override
    public Object call() {
        return queryPage();
    }

    public List<NoticeRecord> queryPage() {
        // 如果有记录，取指点记录的时间; 没有则赋以Long.MAX_VALUE，从第一页开始查询
        List noticeRecords = new ArrayList();
        // With the cursor at "-1" the bound is Long.MAX_VALUE, so the newest 20 rows come back.
        // Otherwise the cursor record's createon is an exclusive upper bound: a cursor created at
        // 1000 yields only rows created before 1000.
        long date = !"-1".equals(manager.lastNoticeCode) ? NoticeManager.getNoticeDao().load(manager.lastNoticeCode)
                .getCreateon().longValue() : Long.MAX_VALUE;
        List entities = NoticeManager.getNoticeDao().queryBuilder()
                .where(NoticeDao.Properties.createon.lt(date))
                .offset(0).limit(20).orderDesc(NoticeDao.Properties.createon).build().forCurrentThread().list();
        // Advancing the cursor here lets the next loadMore, whether remote or local, continue
        // after this page's oldest entry.
        manager.updateCursorFromEntities(entities, 1);
        for (NoticeMessage entity : (List<NoticeMessage>) entities) {
            noticeRecords.add(JsonBeanConverter.fromBeanWithJsonFields(entity, NoticeRecord.class));
        }
        Log.e("NoticeLogicManager", new Gson().toJson(noticeRecords));
        return noticeRecords;
    }
}
