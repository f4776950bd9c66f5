/*
 * Queries Duang rows for list views, always newest first by Createon and always leaving out rows
 * whose State is -1. Each query has a Before twin that adds Createon strictly less than a given
 * time, so passing the oldest Createon already loaded returns only older rows. The variants differ
 * in one flag column: IsMyReveive for the T lists, IsMyCreate for the L lists, and IsMyNoEnt plus
 * a send-state test for the pending U lists.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DuangDao;
import com.talnodex.db.entity.Duang;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DuangRepository extends DaoRepository<DuangDao, Duang, String> {

    @Override
    protected DuangDao createSessionDao() {
        return getDuangDao();
    }

    protected DuangDao getDuangDao() {
        return DatabaseManager.getSession().getDuangDao();
    }

    /**
     * Returns every visible row at once with no limit; only the Before variants narrow by time.
     */
    public List<Duang> findVisible() {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        // notEq also drops rows whose State is NULL, because SQL treats a comparison with NULL as
        // unknown.
        queryBuilder.where(DuangDao.Properties.State.notEq("-1"))
                .orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findBefore(long time) {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.Createon.lt(time),
                        DuangDao.Properties.State.notEq("-1")
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagT() {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.IsMyReveive.eq("1"),
                        DuangDao.Properties.State.notEq("-1")
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagTBefore(long time) {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.Createon.lt(time),
                        DuangDao.Properties.IsMyReveive.eq("1"),
                        DuangDao.Properties.State.notEq("-1")
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagL() {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        // Same shape as findWithFlagT, with IsMyCreate in place of IsMyReveive.
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.IsMyCreate.eq("1"),
                        DuangDao.Properties.State.notEq("-1")
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagLBefore(long time) {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.Createon.lt(time),
                        DuangDao.Properties.IsMyCreate.eq("1"),
                        DuangDao.Properties.State.notEq("-1")
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagUPending() {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.IsMyNoEnt.eq("1"),
                        DuangDao.Properties.State.notEq("-1"),
                        queryBuilder.or(
                                DuangDao.Properties.SendType.eq("0"),
                                queryBuilder.and(
                                        DuangDao.Properties.SendType.eq("1"),
                                        DuangDao.Properties.SendState.eq("0"))
                        )
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<Duang> findWithFlagUPendingBefore(long time) {
        QueryBuilder<Duang> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DuangDao.Properties.Createon.lt(time),
                        DuangDao.Properties.IsMyNoEnt.eq("1"),
                        DuangDao.Properties.State.notEq("-1"),
                        queryBuilder.or(
                                DuangDao.Properties.SendType.eq("0"),
                                queryBuilder.and(
                                        DuangDao.Properties.SendType.eq("1"),
                                        DuangDao.Properties.SendState.eq("0"))
                        )
                )
        ).orderDesc(DuangDao.Properties.Createon);
        return queryBuilder.build().forCurrentThread().list();
    }
}
