/*
 * Loads one plan schedule by the visit's schedule id and converts it with Gson into the result the
 * loader passes to its callback. The own-schedule table is checked first. Only an admin or owner
 * falls back to the subordinates' table when that lookup finds nothing, and anyone else without an
 * own match gets null.
 */
package com.talnodex.activity;

import com.google.gson.Gson;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.RepeatableScheduleRecord;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.schedule4.ScheduleConverter;
import com.talnodex.visit.schedule.VisitSchedule;

import java.io.Serializable;
import java.util.concurrent.Callable;

class QueryScheduleTask implements Callable {
    final VisitDataLoader loader;
    final VisitSchedule visit;

    QueryScheduleTask(VisitDataLoader visitDataLoader, VisitSchedule visit) {
        this.loader = visitDataLoader;
        this.visit = visit;
    }

    public Object call() {
        return queryPlanSchedule();
    }

    // Looks in the own schedules first, then in the subordinates' ones when allowed
    public Serializable queryPlanSchedule() {
        Gson gson = new Gson();
        RepeatableSchedule selfSchedule = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil()
                .loadByKey(visit.getScheduleId());
        RepeatableScheduleRecord scheduleRecord;
        // When both tables hold the id, the own schedule wins, because this branch requires
        // selfSchedule to be null.
        if (selfSchedule == null && ApiConfig.isAdminOrOwner()) {
            scheduleRecord = ScheduleSyncManager.getInst().getPlanSubScheduleDaoUtil().loadByKey(visit.getScheduleId());
            return ScheduleConverter.toSchedule(gson, scheduleRecord);
        } else if (selfSchedule != null) {
            return ScheduleConverter.toSchedule(gson, selfSchedule);
        }

        return null;
    }
}
