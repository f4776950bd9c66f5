package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DuangReplyDao;
import com.talnodex.db.entity.DuangReply;

/**
 * Repository for DuangReply rows; the dao is fetched from the current database session each time
 * createSessionDao runs.
 */
public class DuangReplyRepo extends DaoRepository<DuangReplyDao, DuangReply, String> {

    @Override
    protected DuangReplyDao createSessionDao() {
        return getReplyDao();
    }

    protected DuangReplyDao getReplyDao() {
        return DatabaseManager.getSession().getDuangReplyDao();
    }
}
