/*
 * Gives access to the send-history table through the dao of the current database session. It adds
 * one query that returns the most recent entries.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DuangSendHistoryDao;
import com.talnodex.db.dao.DuangSendHistoryDao.Properties;
import com.talnodex.db.entity.DuangSendHistory;

import java.util.List;

public class DuangSendHistoryRepo extends DaoRepository<DuangSendHistoryDao, DuangSendHistory, Integer> {

    @Override
    protected DuangSendHistoryDao createSessionDao() {
        return getSendHistoryDao();
    }

    protected DuangSendHistoryDao getSendHistoryDao() {
        return DatabaseManager.getSession().getDuangSendHistoryDao();
    }

    /**
     * Returns at most 50 rows, with the newest sendTime first. An empty table yields an empty
     * list.
     */
    public List<DuangSendHistory> listRecent() {
        return newQueryBuilder().orderDesc(Properties.sendTime)
                .limit(50)
                .build()
                .forCurrentThread()
                .list();
    }
}
