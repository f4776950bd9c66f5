/*
 * Queries repeatable schedule rows in the current session's dao, either by time window or by free
 * text. Both queries return rows with the latest startTime first.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.entity.RepeatableSchedule;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PlanSelfScheduleRepo extends DaoRepository<PlanSelfScheduleEntityDao, RepeatableSchedule, String> {

    @Override
    protected PlanSelfScheduleEntityDao createSessionDao() {
        return getSelfScheduleDao();
    }

    protected PlanSelfScheduleEntityDao getSelfScheduleDao() {
        return DatabaseManager.getSession().getPlanSelfScheduleEntityDao();
    }

    public List<RepeatableSchedule> listByTimeRange(long timeFrom, long timeTo) {
        QueryBuilder<RepeatableSchedule> builder = newQueryBuilder();
        // A zero or negative bound leaves that side of the window open. timeFrom keeps rows whose
        // finalTime is at or after it, and timeTo keeps rows whose startTime is at or before it.
        // Passing 0 and 0 returns every row.
        if (timeFrom > 0) {
            builder.where(PlanSelfScheduleEntityDao.Properties.finalTime.ge(timeFrom));
        }
        if (timeTo > 0) {
            builder.where(PlanSelfScheduleEntityDao.Properties.startTime.le(timeTo));
        }

        return builder
                .orderDesc(PlanSelfScheduleEntityDao.Properties.startTime)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Matches the text anywhere in name, executorJsonStr or describe; one matching field is
     * enough. The text goes into the LIKE pattern unchanged, so any % or _ inside it acts as a
     * wildcard.
     */
    public List<RepeatableSchedule> searchSchedules(String text) {
        QueryBuilder<RepeatableSchedule> builder = newQueryBuilder();
        builder.whereOr(
                PlanSelfScheduleEntityDao.Properties.name.like("%" + text + "%"),
                PlanSelfScheduleEntityDao.Properties.executorJsonStr.like("%" + text + "%"),
                PlanSelfScheduleEntityDao.Properties.describe.like("%" + text + "%")
        );

        return builder
                .orderDesc(PlanSelfScheduleEntityDao.Properties.startTime)
                .build()
                .forCurrentThread()
                .list();
    }
}
