/*
 * Gson TypeToken capturing List<AttendanceRule>, which TrajectoryReportApi.syncLocationGroupList
 * passes so the response parses into location group rules.
 */
package com.talnodex.report.locationgroup;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.AttendanceRule;

import java.util.List;

class TrajectoryRecordListToken extends TypeToken<List<AttendanceRule>> {
    final TrajectoryReportApi api;

    TrajectoryRecordListToken(TrajectoryReportApi trajectoryReportApi) {
        this.api = trajectoryReportApi;
    }
}
