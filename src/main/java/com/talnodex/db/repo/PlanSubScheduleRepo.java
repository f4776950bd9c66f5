/*
 * Queries repeatable schedule record rows in the current session's dao, either by time window or
 * by free text. Both queries return rows with the latest startTime first.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;
import com.talnodex.db.entity.RepeatableScheduleRecord;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PlanSubScheduleRepo extends DaoRepository<PlanSubScheduleEntityDao, RepeatableScheduleRecord, String> {

    @Override
    protected PlanSubScheduleEntityDao createSessionDao() {
        return getSubScheduleDao();
    }

    protected PlanSubScheduleEntityDao getSubScheduleDao() {
        return DatabaseManager.getSession().getPlanSubScheduleEntityDao();
    }

    public List<RepeatableScheduleRecord> listByTimeRange(long timeFrom, long timeTo) {
        QueryBuilder<RepeatableScheduleRecord> builder = newQueryBuilder();
        // A zero or negative bound leaves that side of the window open. timeFrom keeps rows whose
        // finalTime is at or after it, and timeTo keeps rows whose startTime is at or before it.
        // With timeFrom 0 and timeTo 500, every row starting by 500 is returned.
        if (timeFrom > 0) {
            builder.where(PlanSubScheduleEntityDao.Properties.finalTime.ge(timeFrom));
        }
        if (timeTo > 0) {
            builder.where(PlanSubScheduleEntityDao.Properties.startTime.le(timeTo));
        }

        return builder
                .orderDesc(PlanSubScheduleEntityDao.Properties.startTime)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Matches the text anywhere in name, executorJsonStr or describe; one matching field is
     * enough. The text goes into the LIKE pattern unchanged, so any % or _ inside it acts as a
     * wildcard.
     */
    public List<RepeatableScheduleRecord> searchSchedules(String text) {
        QueryBuilder<RepeatableScheduleRecord> builder = newQueryBuilder();
        builder.whereOr(
                PlanSubScheduleEntityDao.Properties.name.like("%" + text + "%"),
                PlanSubScheduleEntityDao.Properties.executorJsonStr.like("%" + text + "%"),
                PlanSubScheduleEntityDao.Properties.describe.like("%" + text + "%")
        );

        return builder
                .orderDesc(PlanSubScheduleEntityDao.Properties.startTime)
                .build()
                .forCurrentThread()
                .list();
    }
}
